// Stand-in for the Vungle Publisher SDK 3.x/4.x (com.vungle.publisher), which Maven Central does not serve:
// com.vungle.publisher.EventListener.
package com.vungle.publisher;

public interface EventListener {
    void onAdPlayableChanged(boolean isAdPlayable);

    void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);
}
