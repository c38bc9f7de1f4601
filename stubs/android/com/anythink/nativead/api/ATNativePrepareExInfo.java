// Stand-in for the TopOn ad SDK (com.anythink): how a native ad view is bound (the stand-in binds the whole view).
package com.anythink.nativead.api;

public class ATNativePrepareExInfo {
}
