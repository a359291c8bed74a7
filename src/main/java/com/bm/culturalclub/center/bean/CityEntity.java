/*
 * City entry for the indexable list. The list reads name through getFieldIndexBy to group and
 * sort, and writes the computed pinyin back through setFieldPinyinIndexBy. setFieldIndexBy writes
 * straight into name, so the list can replace the displayed name too.
 */
package com.bm.culturalclub.center.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A city of the index list. The index is built from name; the list fills pinyin through
 * setFieldPinyinIndexBy when the data is bound, and it is kept in lower case so SearchFragment's
 * prefix match on the lower-cased query works.
 */
public class CityEntity implements IndexableEntity {

    private String name;
    private String pinyin;

    /**
     * Leaves name null until setName or setFieldIndexBy runs.
     */
    public CityEntity() {
    }

    public CityEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Never null, so a city whose pinyin has not been filled yet matches only by name.
     */
    public String getPinyin() {
        return pinyin == null ? "" : pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // Example: "BeiJing" is stored as "beijing"; a null input stays null, and getPinyin then
        // returns "".
        this.pinyin = pinyin == null ? null : pinyin.toLowerCase();
    }
}
