/*
 * Callback that WebManager invokes with each page event routed to the listener.
 */
package com.selvanix.music.web.extra;

/**
 * H5事件监听器
 */
public interface EventListener {
	
	void onEventReceived(EventEntity entity);
}
