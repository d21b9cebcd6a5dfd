package com.brivitra.patientengagement.core.images;

/**
 * An image loaded from an address; once loaded it is kept in memory for the next view that asks.
 */
public interface ICacheableImageDataSource extends IImageDataSource {
    String getImageURL();
}
