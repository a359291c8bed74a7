package com.bm.culturalclub.article.bean;

/**
 * 附件类型的显示信息
 */
public class FileTypeBean {

    private String type; //文件后缀名
    private String typeFlag; //显示的标识
    private int background; //标识的背景

    public FileTypeBean(String type, String typeFlag, int background) {
        this.type = type;
        this.typeFlag = typeFlag;
        this.background = background;
    }

    public String getType() {
        return type;
    }

    public String getTypeFlag() {
        return typeFlag;
    }

    public int getBackground() {
        return background;
    }

}
