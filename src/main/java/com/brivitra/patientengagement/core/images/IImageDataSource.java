package com.brivitra.patientengagement.core.images;

/**
 * Where an image view gets its image: a local drawable ({@link LocalImageDataSource}) or an
 * address to load it from ({@link ICacheableImageDataSource}).
 */
public interface IImageDataSource {
}
