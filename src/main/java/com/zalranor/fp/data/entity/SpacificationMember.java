/*
 * Empty class with no fields or methods of its own.
 */
package com.zalranor.fp.data.entity;

public class SpacificationMember {
}
