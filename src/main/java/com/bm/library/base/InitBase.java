/*
 * The annotation is kept at runtime and allowed only on types, so an activity class can be checked
 * for it by reflection while the app runs.
 */
package com.bm.library.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在Activity上：value为true时，Activity自己提供整个布局，不加通用标题栏。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InitBase {
    boolean value() default false;
}
