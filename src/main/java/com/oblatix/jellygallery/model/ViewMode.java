/*
 * Gallery display modes; JellyCache keeps one instance per mode.
 */
package com.oblatix.jellygallery.model;

public enum ViewMode {
  Overview,
  Flat,
  Puzzle
}
