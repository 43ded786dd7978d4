/*
 * Pairs an image string with a title in two public fields, set directly with no accessors.
 */
package com.tl.model;

public class Image {
	public String image;
	public String title;
	public Image(){}
}
