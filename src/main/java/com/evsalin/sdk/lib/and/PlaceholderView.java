package com.evsalin.sdk.lib.and;

/** Marks a loading view that stands in until an ad is showing (see EvsalinView.vAddView). */
interface PlaceholderView {
}
