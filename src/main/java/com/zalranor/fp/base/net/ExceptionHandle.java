/*
 * Empty class in the network package; it declares no members.
 */
package com.zalranor.fp.base.net;

public class ExceptionHandle {
}
