/*
 * Wraps the site's feature set in one serializable holder; getFeatures returns null until
 * setFeatures is called.
 */
package com.ixvetec.model.beans;

import java.io.Serializable;

/**
 * The site configuration that api_init answers.
 */
public class ConfigurationInfo implements Serializable {

	private static final long serialVersionUID = 6019226283496612367L;
	private Features features;

	public Features getFeatures() {
		return features;
	}

	public void setFeatures(Features features) {
		this.features = features;
	}
}
