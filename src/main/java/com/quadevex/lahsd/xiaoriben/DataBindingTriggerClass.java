package com.quadevex.lahsd.xiaoriben;

/**
 * Used as data binding trigger class
 */
public class DataBindingTriggerClass {
}
