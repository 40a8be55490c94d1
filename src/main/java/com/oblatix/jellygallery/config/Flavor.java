/*
 * Picks per-flavor values by comparing each flavor name with the fixed string "pet", so isPet is
 * the only flag that is true. Each method walks the same flag chain: isStandardBuild feeds
 * AppConfig.standardBuild, which imageNames, imageKey and applyFlavorConfig read to choose the
 * swift branch, and imageKey builds its key from baseImageId. When no flag matches, imageNames and
 * imageKey return null and baseImageId returns 0.
 */
package com.oblatix.jellygallery.config;

import com.oblatix.jellygallery.cache.model.PageGroup;
import com.oblatix.jellygallery.cache.model.PageRange;

public class Flavor {
  // 当前flavor为pet
  public static boolean isPet = "pet".equals("pet");
  public static boolean isBeauty = "beauty".equals("pet");
  public static boolean isCar = "car".equals("pet");
  public static boolean isWeapon = "weapon".equals("pet");
  public static boolean isFancy = "fancy".equals("pet");
  public static boolean isSport = "sport".equals("pet");
  public static boolean isSwift = "swift".equals("pet");

  /**
   * Defaults to true; only car, or swift while AppConfig.legacyMode is set, give false. With isPet
   * true it returns true.
   */
  public static boolean isStandardBuild() {
    boolean result = true;
    if (isBeauty | isPet | isWeapon | isFancy | isSport) {
      result = true;
    } else if (isCar) {
      result = false;
    } else if (isSwift) {
      if (AppConfig.legacyMode) {
        result = false;
      } else {
        result = true;
      }
    }
    return result;
  }

  /**
   * Returns five keys carrying the flavor letter, in the order 10001, 10004, 10003, 10002, 10005;
   * swift borrows the pet set for standard builds and the car set otherwise. A new array is built
   * on every call.
   */
  public static String[] imageNames() {
    String[] specialImages = null;

    if (isBeauty) {
      specialImages = new String[]{
          "img-b-10001",
          "img-b-10004",
          "img-b-10003",
          "img-b-10002",
          "img-b-10005"
      };
    } else if (isPet) {
      specialImages = new String[]{
          "img-p-10001",
          "img-p-10004",
          "img-p-10003",
          "img-p-10002",
          "img-p-10005"
      };
    } else if (isCar) {
      specialImages = new String[]{
          "img-c-10001",
          "img-c-10004",
          "img-c-10003",
          "img-c-10002",
          "img-c-10005"
      };
    } else if (isWeapon) {
      specialImages = new String[]{
          "img-w-10001",
          "img-w-10004",
          "img-w-10003",
          "img-w-10002",
          "img-w-10005"
      };
    } else if (isFancy) {
      specialImages = new String[]{
          "img-f-10001",
          "img-f-10004",
          "img-f-10003",
          "img-f-10002",
          "img-f-10005"
      };
    } else if (isSport) {
      specialImages = new String[]{
          "img-s-10001",
          "img-s-10004",
          "img-s-10003",
          "img-s-10002",
          "img-s-10005"
      };
    } else if (isSwift) {
      if (AppConfig.standardBuild) {
        specialImages = new String[]{
            "img-p-10001",
            "img-p-10004",
            "img-p-10003",
            "img-p-10002",
            "img-p-10005"
        };
      } else {
        specialImages = new String[]{
            "img-c-10001",
            "img-c-10004",
            "img-c-10003",
            "img-c-10002",
            "img-c-10005"
        };
      }
    } else {
      specialImages = null;
    }
    return specialImages;
  }

  /**
   * Swift keeps the starting 10002 whether or not the build is standard, so only the case with no
   * flag set yields 0.
   */
  public static int baseImageId() {
    int baseImageId = 10002;
    if (isBeauty | isPet | isCar | isWeapon | isFancy | isSport) {
      baseImageId = 10002;
    } else if (isSwift) {
      if (AppConfig.standardBuild) {
        baseImageId = 10002;
      }
    } else {
      baseImageId = 0;
    }
    return baseImageId;
  }

  /**
   * Joins the flavor prefix with baseImageId; for pet this traces to "img-p-" + 10002, giving
   * "img-p-10002".
   */
  public static String imageKey() {
    String imageKey = null;
    if (isBeauty) {
      imageKey = "img-b-" + baseImageId();
    } else if (isPet) {
      imageKey = "img-p-" + baseImageId();
    } else if (isCar) {
      imageKey = "img-c-" + baseImageId();
    } else if (isWeapon) {
      imageKey = "img-w-" + baseImageId();
    } else if (isFancy) {
      imageKey = "img-f-" + baseImageId();
    } else if (isSport) {
      imageKey = "img-s-" + baseImageId();
    } else if (isSwift) {
      if (AppConfig.standardBuild) {
        imageKey = "img-p-" + baseImageId();
      } else {
        imageKey = "img-c-" + baseImageId();
      }
    }
    return imageKey;
  }

  // 按flavor设置分组标签和页码范围
  public static PageRange applyFlavorConfig(PageGroup group) {
    // Writes the label into the caller's group as a side effect and returns a new range; for pet
    // the group gets "p" and the range runs from 10001 to 10110. If no flag matches, the group is
    // left untouched and the range keeps whatever PageRange's constructor set.
    PageRange pageRange = new PageRange();
    if (Flavor.isBeauty) {
      group.setLabel("b");
      pageRange.setStart(10001);
      pageRange.setEnd(10100);
    } else if (Flavor.isPet) {
      group.setLabel("p");
      pageRange.setStart(10001);
      pageRange.setEnd(10110);
    } else if (Flavor.isCar) {
      group.setLabel("c");
      pageRange.setStart(10001);
      pageRange.setEnd(10115);
    } else if (Flavor.isWeapon) {
      group.setLabel("w");
      pageRange.setStart(10001);
      pageRange.setEnd(10032);
    } else if (Flavor.isFancy) {
      group.setLabel("f");
      pageRange.setStart(10001);
      pageRange.setEnd(10115);
    } else if (Flavor.isSport) {
      group.setLabel("s");
      pageRange.setStart(10001);
      pageRange.setEnd(10115);
    } else if (Flavor.isSwift) {
      // Swift's branch depends on AppConfig.standardBuild, which for swift is true unless
      // legacyMode was set when AppConfig loaded.
      if (AppConfig.standardBuild) {
        group.setLabel("p");
        pageRange.setStart(10001);
        pageRange.setEnd(10008);
      } else {
        group.setLabel("c");
        pageRange.setStart(10001);
        pageRange.setEnd(10006);
      }
    }
    return pageRange;
  }
}
