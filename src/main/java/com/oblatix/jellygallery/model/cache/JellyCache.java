/*
 * Turns the page ranges of named sources into Jelly objects on demand, paging outward from a start
 * page with cursors, and keeps one cache per ViewMode. reset must run first: it registers each
 * source, its cursors and its jelly map, which obtainJelly and the load methods expect to exist.
 * Jellies are memoized per source by image name, so paging the same pages again returns the same
 * objects with their resolved status.
 */
package com.oblatix.jellygallery.model.cache;

import com.oblatix.jellygallery.cache.model.PageGroup;
import com.oblatix.jellygallery.cache.model.PageRange;
import com.oblatix.jellygallery.config.Flavor;
import com.oblatix.jellygallery.download.JellyFileType;
import com.oblatix.jellygallery.model.Jelly;
import com.oblatix.jellygallery.model.JellyStatus;
import com.oblatix.jellygallery.model.JellyType;
import com.oblatix.jellygallery.model.ViewMode;
import com.oblatix.jellygallery.util.ImageUtils;
import com.oblatix.sdk.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JellyCache {

  /**
   * Paging position within one source, moving backward and forward from a start page.
   */
  public static class Cursor {
    /**
     * -1 means not positioned; ofIndex, ofSource and moveTo set start, back and forward positions
     * to the same page.
     */
    public int startPos = -1;

    public int backPos = -1;
    public boolean backDone = false;
    public int backCount = 0;

    /**
     * After a forward load this is the next page to hand out; backPos instead stays on the last
     * page already handed out.
     */
    public int forwardPos = -1;
    public boolean forwardDone = false;
    public int forwardCount = 0;

    public static Cursor ofIndex(int index) {
      Cursor cursor = new Cursor();
      cursor.startPos = index;
      cursor.backPos = cursor.startPos;
      cursor.forwardPos = cursor.backPos;
      return cursor;
    }

    /**
     * Starts at the first page of the group's first range; an empty page list makes get(0) throw.
     */
    public static Cursor ofSource(PageGroup group) {
      Cursor cursor = new Cursor();
      cursor.startPos = group.getPages().get(0).getStart();
      cursor.backPos = cursor.startPos;
      cursor.forwardPos = cursor.backPos;
      return cursor;
    }

    public void reset() {
      startPos = -1;
      backPos = -1;
      backDone = false;
      backCount = 0;
      forwardPos = -1;
      forwardDone = false;
      forwardCount = 0;
    }

    public void moveTo(int index) {
      reset();
      startPos = index;
      backPos = index;
      forwardPos = index;
    }
  }

  private static Map<ViewMode, JellyCache> instances = new HashMap<>();

  private Map<String, PageGroup> sources = new HashMap<>();

  private Map<String, Cursor> flatCursors = new HashMap<>();
  private Map<String, Cursor> overviewCursors = new HashMap<>();

  /**
   * Source name to (image name to Jelly); entries exist only for sources given to the last reset.
   */
  private Map<String, Map<String, Jelly>> jellyByKey = new HashMap<>();

  private JellyCache() {

  }

  public static JellyCache getInstance(ViewMode viewMode) {
    if (!instances.containsKey(viewMode)) {
      instances.put(viewMode, new JellyCache());
    }
    return instances.get(viewMode);
  }

  /**
   * Returns the flat cursor only; null for a source not registered by the last reset or registered
   * without a flat cursor.
   */
  public Cursor getCursor(String srcName) {
    return flatCursors.get(srcName);
  }

  /**
   * A new jelly starts UnKnown. If the source was not registered by reset, the outer lookup
   * returns null and the inner get throws NullPointerException.
   */
  private Jelly obtainJelly(PageGroup source, int image) {
    String id = ImageUtils.buildImageName(source, image);
    Jelly jelly = jellyByKey.get(source.getName()).get(id);
    if (jelly == null) {
      jelly = new Jelly();
      jelly.setJellyId(id);
      jelly.setStatus(JellyStatus.UnKnown);
      if (image == Flavor.baseImageId()) {
        jelly.setType(JellyType.PlaceHolder);
      } else {
        jelly.setType(JellyType.Normal);
      }

      jellyByKey.get(source.getName()).put(id, jelly);
    }
    return jelly;
  }

  /**
   * Always pages the Flat instance, whichever instance it is called on. Previous pages come back
   * nearest-first and each is inserted at index 0, so the result is ascending. Example: cursor at
   * 5 in range 0-9, previous 2, next 3 gives 5,6,7, then 4 and 3 are prepended, giving 3,4,5,6,7.
   */
  public List<Jelly> loadFlatAround(int previousCount, int nextCount, PageGroup source) {
    List<Jelly> jellyList = getInstance(ViewMode.Flat).loadNext(nextCount, source);
    for (Jelly jelly : AppUtils.nonNullList(getInstance(ViewMode.Flat).loadPrevious(previousCount, source))) {
      jellyList.add(0, jelly);
    }
    return jellyList;
  }

  public List<Jelly> loadNext(int count, PageGroup source) {
    Cursor cursor = flatCursors.get(source.getName());
    return loadForward(count, cursor, source);
  }

  public List<Jelly> loadPrevious(int count, PageGroup source) {
    Cursor cursor = flatCursors.get(source.getName());
    return loadBackward(count, cursor, source);
  }

  /**
   * Walks ranges in list order: in the range holding forwardPos it takes pages from forwardPos on,
   * then whole later ranges, until count pages. The size check follows each add, so a count of
   * zero or less still returns one page. If forwardPos lies in no range nothing is collected and
   * the cursor is left unchanged.
   */
  private List<Jelly> loadForward(int count, Cursor cursor, PageGroup source) {
    if (!cursor.forwardDone) {
      boolean collecting = false;
      List<Jelly> frames = new ArrayList<>();
      collect:
      for (int i = 0; i < source.getPages().size(); i++) {
        PageRange srcRange = source.getPages().get(i);

        if (!collecting && srcRange.contains(cursor.forwardPos)) {
          collecting = true;

          for (int j = cursor.forwardPos; j <= srcRange.getEnd(); j++) {
            Jelly jelly = obtainJelly(source, j);

            frames.add(jelly);
            cursor.forwardPos = j;
            cursor.forwardCount++;

            if (frames.size() >= count) {
              break collect;
            }

          }

        } else if (collecting) {
          for (int j = srcRange.getStart(); j <= srcRange.getEnd(); j++) {
            Jelly jelly = obtainJelly(source, j);

            frames.add(jelly);
            cursor.forwardPos = j;
            cursor.forwardCount++;

            if (frames.size() >= count) {
              break collect;
            }

          }
        }
      }
      // Step the cursor past the last returned page, jumping to the next range if needed.
      boolean cursorRangeSeen = false;
      for (int i = 0; i < source.getPages().size(); i++) {
        PageRange srcRange = source.getPages().get(i);

        if (srcRange.contains(cursor.forwardPos)) {
          cursorRangeSeen = true;

          // At a range end the flag is set but scanning continues: a following range clears it and
          // moves to its start, so done sticks only after the last range. Example: ranges 0-3 and
          // 10-12, last page returned 3, then forwardPos becomes 10.
          if (srcRange.isEnd(cursor.forwardPos)) {
            cursor.forwardDone = true;
          } else {
            cursor.forwardPos++;
            break;
          }
        } else if (cursorRangeSeen) {
          cursor.forwardPos = srcRange.getStart();
          cursor.forwardDone = false;
          break;
        }

      }
      return frames;
    }
    return new ArrayList<>();
  }

  /**
   * Mirrors loadForward toward lower pages, walking ranges from last to first and continuing
   * earlier ranges from their end. Example: range 0-9, backPos 5, count 2 returns 4,3 and leaves
   * backPos at 3.
   */
  private List<Jelly> loadBackward(int count, Cursor cursor, PageGroup source) {
    if (!cursor.backDone) {
      boolean collecting = false;

      List<Jelly> frames = new ArrayList<>();

      collect:
      for (int i = source.getPages().size() - 1; i >= 0; i--) {
        PageRange srcRange = source.getPages().get(i);
        if (!collecting && srcRange.contains(cursor.backPos)) {
          collecting = true;

          for (int j = cursor.backPos; j >= srcRange.getStart(); j--) {
            // The cursor's own page has already been handed out.
            if (j == cursor.backPos) {
              continue;
            }

            Jelly jelly = obtainJelly(source, j);

            frames.add(jelly);
            cursor.backPos = j;
            cursor.backCount++;

            if (frames.size() >= count) {
              break collect;
            }
          }

        } else if (collecting) {
          for (int j = srcRange.getEnd(); j >= srcRange.getStart(); j--) {
            Jelly jelly = obtainJelly(source, j);

            frames.add(jelly);
            cursor.backPos = j;
            cursor.backCount++;

            if (frames.size() >= count) {
              break collect;
            }
          }
        }
      }

      // backPos is not stepped here; the next call skips it instead. backDone is set once backPos
      // is a range's first page and cleared again if an earlier range exists.
      boolean cursorRangeSeen = false;
      for (int i = source.getPages().size() - 1; i >= 0; i--) {
        PageRange srcRange = source.getPages().get(i);
        if (srcRange.contains(cursor.backPos)) {
          cursorRangeSeen = true;

          if (srcRange.isStart(cursor.backPos)) {
            cursor.backDone = true;
          } else {
            break;
          }
        } else if (cursorRangeSeen) {
          cursor.backDone = false;
          break;
        }

      }

      return frames;
    }
    return new ArrayList<>();
  }

  /**
   * Pages with this instance's overview cursor instead of the flat one and resolves the status of
   * each returned jelly before returning.
   */
  public List<Jelly> loadNextResolved(int count, PageGroup source, JellyFileType fileType) {
      Cursor cursor = overviewCursors.get(source.getName());
      List<Jelly> list = loadForward(count, cursor, source);
      JellyLoader.resolveAll(list, fileType);
      return list;
  }

  /**
   * Drops every source, cursor and memoized jelly. The same cursor objects go to every source, so
   * paging one source moves them for all; a null cursor leaves that map without an entry for these
   * sources.
   */
  public void reset(Cursor overviewCursor, Cursor flatCursor, PageGroup... sourceList) {
    sources.clear();

    flatCursors.clear();
    overviewCursors.clear();

    jellyByKey.clear();

    for (PageGroup source : AppUtils.nonNull(sourceList)) {
      sources.put(source.getName(), source);
      if (overviewCursor != null) {
        overviewCursors.put(source.getName(), overviewCursor);
      }
      if (flatCursor != null) {
        flatCursors.put(source.getName(), flatCursor);
      }
      jellyByKey.put(source.getName(), new HashMap<String, Jelly>());
    }
  }

  /**
   * Returns the live flat-cursor map itself, so changes to it change the cache.
   */
  public Map<String, Cursor> getCursors() {
    return flatCursors;
  }
}
