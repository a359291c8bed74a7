/*
 * Empty FileProvider subclass; all behaviour comes from FileProvider itself.
 */
package com.bm.culturalclub.common.utils;

import android.support.v4.content.FileProvider;

public class PictureFileProvider extends FileProvider {
}
