package com.tapdaq.sdk.model.config;

/**
 * The mediation detail of an ad unit.
 */
public class RuleDetail
{
}
