package com.google.android.datatransport.runtime

/**
 * Stand-in for Google's data transport context (not served by any registry): where a batch of
 * events is sent. The code reads none of its members.
 */
class TransportContext
