/*
 * Holds one ad's id, name and image link as plain strings with getters and setters; the link
 * accessors are named getImage_link and setImage_link although the field is imageLink.
 */
package com.mivenia.amaderrel;

/**
 * Advertisement model for storing ad
 *
 */

public class Advertisement {

	String id;
	String name;
	String imageLink;

	public Advertisement(String id, String name, String imageLink) {
		this.id = id;
		this.name = name;
		this.imageLink = imageLink;
	}

	public String getId() {
		return id;
	}

	public String getImage_link() {
		return imageLink;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage_link(String image_link) {
		this.imageLink = image_link;
	}

	public void setName(String name) {
		this.name = name;
	}

}
