package com.cynetor.focus.lite.events;

/**
 * Posted on EventBus whenever the set of media may have changed: new camera media, a deletion or
 * the show_videos setting.
 */
public class MediaUpdateEvent {
}
