package com.evsalin.sdk.lib.and.utils;

/** The name some callers use for ApiLevel. */
public class VersionHelper extends ApiLevel {
}
