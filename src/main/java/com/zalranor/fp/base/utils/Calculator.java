/*
 * Wraps four basic arithmetic operations on doubles.
 */
package com.zalranor.fp.base.utils;

public class Calculator {
    public double substract(double a,double b){
        return a-b;
    }
    /**
     * Follows IEEE double rules, so divide(1, 0) returns Infinity instead of throwing.
     */
    public double divide(double a,double b) {
        return a/b;
    }
    public double multiply(double a,double b){
        return a*b;
    }
    public double sum(double a,double b) {
        return a+b;
    }

}
