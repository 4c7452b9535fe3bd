/*
 * Declares an empty class with no members or behavior.
 */
package com.vn.quanonex.mapviet.fake

class Test
