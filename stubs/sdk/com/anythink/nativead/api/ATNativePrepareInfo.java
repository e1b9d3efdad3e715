// Stand-in for the TopOn (AnyThink) SDK: the views a native ad registers for clicks.
package com.anythink.nativead.api;

/**
 * Holds nothing; the SDK's class carries the views to register.
 */
public class ATNativePrepareInfo {
}
