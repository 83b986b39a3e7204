package com.tapdaq.sdk.model.config;

/**
 * A placement an ad unit is served on.
 */
public class PlacementRule
{
}
