package com.tapdaq.sdk.common;

/**
 * The codec a cached ad holds for its stored content.
 */
public class JsonCodec
{
}
