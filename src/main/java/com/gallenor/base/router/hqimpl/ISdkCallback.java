package com.gallenor.base.router.hqimpl;

/**
 * Common type of the callbacks the quote service hands its results to.
 */
public interface ISdkCallback {
}
