/*
 * Lazily creates one shared TipProvider and returns a random entry from the tips string array.
 */
package com.oblatix.jellygallery.tips;

import com.oblatix.jellygallery.App;
import com.oblatix.jellygallery.local.pet.R;

import java.util.Random;

public class TipProvider {
  private static TipProvider instance = null;

  private TipProvider() {
  }

  public static TipProvider getInstance() {
    if (instance == null) {
      instance = new TipProvider();
    }
    return instance;
  }

  public String randomTip() {
    // The array is reloaded from resources on each call; an empty array would make nextInt(0)
    // throw IllegalArgumentException.
    String[] tips = App.getInstance().getResources().getStringArray(R.array.tips);
    Random random = new Random();
    return tips[random.nextInt(tips.length)];
  }
}
