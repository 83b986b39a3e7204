package com.tapdaq.sdk.model;

/**
 * The optional config a standard ad carries.
 */
public class AdConfig
{
}
