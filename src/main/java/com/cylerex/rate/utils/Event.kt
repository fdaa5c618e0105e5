/*
 * Declares top-level string constants whose values repeat their own names exactly, split into
 * show_ and click_ names for a super5star variant and a 5star variant.
 */
package com.cylerex.rate.utils

/**
 * The numbered suffixes count down from 5 to 1, and the 5star group below uses the same five
 * numbers.
 */
const val show_super5star_5 = "show_super5star_5"
const val show_super5star_4 = "show_super5star_4"
const val show_super5star_3 = "show_super5star_3"
const val show_super5star_2 = "show_super5star_2"
const val show_super5star_1 = "show_super5star_1"

const val show_5star_5 = "show_5star_5"
const val show_5star_4 = "show_5star_4"
const val show_5star_3 = "show_5star_3"
const val show_5star_2 = "show_5star_2"
const val show_5star_1 = "show_5star_1"


/**
 * The window names carry no number suffix, unlike the star groups above.
 */
const val show_super5window = "show_super5window"
const val show_5window = "show_5window"

/**
 * 点击好评
 */
const val click_super5star_good = "click_super5star_good"


/**
 * 点击不满意按钮
 * */
const val click_super5star_notgood = "click_super5star_notgood"

const val show_5star_good = "show_5star_good"
const val show_5star_notgood = "show_5star_notgood"


const val show_super5star_flash = "show_super5star_flash"
const val show_5star_flash = "show_5star_flash"


const val show_super5star = "show_super5star"
const val show_5star = "show_5star"
