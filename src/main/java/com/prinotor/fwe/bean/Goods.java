package com.prinotor.fwe.bean;

/**
 * The goods being weighed; C.cur_goods holds the current one.
 */
public class Goods {
}
