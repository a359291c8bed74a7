package com.bm.culturalclub.common.widget.video;

/**
 * 列表滑动时自动播放的计算辅助类（视频列表中只保留了字段，未使用）
 */
public class ScrollCalculatorHelper {
}
