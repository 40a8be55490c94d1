/*
 * Splits one bitmap into a grid of pieces, shuffles them, and shows them as PuzzleTile children
 * placed with RelativeLayout rules; tapping two tiles swaps them with a short animation. The first
 * size change reads the difficulty, builds the pieces and creates the tiles, so the bitmap must be
 * set before the view is first laid out. Each tile's tag, "<position>_<originalIndex>", links the
 * tile to its bitmap in pieces and to its home cell. After each swap, checkProgress reports the
 * longest in-place run to the listener. The piece order and tile tags are saved and restored, so a
 * recreated view rebuilds the same board.
 */
package com.oblatix.jellygallery.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oblatix.jellygallery.config.AppConfig;
import com.oblatix.jellygallery.local.pet.R;
import com.oblatix.jellygallery.model.Jelly;
import com.oblatix.sdk.config.Configuration;
import com.oblatix.sdk.util.AppUtils;
import com.oblatix.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PuzzleView extends RelativeLayout implements View.OnClickListener {

    /**
     * columns and rows stay -1 until loadDifficulty sets them; pieceWidth and pieceHeight are the
     * on-screen tile size in pixels.
     */
    private int columns = -1, rows = -1, pieceWidth, pieceHeight;
    /**
     * Size of one piece in bitmap pixels; the ratio of the two gives each tile its shape.
     */
    private int bitmapPieceWidth, bitmapPieceHeight;
    /**
     * Updated on every size change, but only the first change builds and sizes the tiles.
     */
    private int viewWidth, viewHeight;
    /**
     * Pieces in shuffled order. The order stays fixed after shuffling, and the position part of a
     * tile tag is an index into this list.
     */
    private List<PuzzlePiece> pieces = null;
    /**
     * firstSelected is the tinted tile waiting for a partner; both are cleared when a swap ends.
     */
    private PuzzleTile firstSelected, secondSelected;
    /**
     * Indexed by grid cell in row-major order. A tile keeps its cell, while its tag, image and
     * label move.
     */
    private PuzzleTile[] tiles = null;
    /**
     * gap starts as 3 dp and is converted to pixels in the constructor; padding is the smallest of
     * the four paddings.
     */
    private int gap = 3, padding;
    /**
     * True while a swap animates; taps are ignored during that time.
     */
    private boolean swapping;
    /**
     * Holds the moving overlay images during a swap; taken from this view's parent.
     */
    private RelativeLayout parentLayout;
    private Jelly jelly = null;
    private Bitmap bitmap = null;
    /**
     * Set only by a state restore. When present, shufflePieces and createTiles rebuild the saved
     * board instead of a random one.
     */
    private List<Integer> randomIndexList = null;
    private List<String> itemViewTagList = null;
    private boolean movable = true;
    private PuzzleSuccessListener successListener = null;
    /**
     * Makes the board build only once, on the first size change.
     */
    private boolean initialized = false;
    private String level = null;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // At a density of 3, 3 dp becomes 9 px; the cast truncates the float that applyDimension
        // returns.
        gap = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            gap,
            getResources().getDisplayMetrics());

        padding = min(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    // tag format: "<position>_<originalIndex>"
    private int parsePosition(String tag) {
        return Integer.parseInt(tag.split("_")[0]);
    }

    private int parseOriginalIndex(String tag) {
        return Integer.parseInt(tag.split("_")[1]);
    }

    /**
     * Smallest of one or more values; for example, min(16, 8, 24) is 8.
     */
    private int min(int first, int... rest) {
        int min = first;
        for (int value : rest) {
            min = min > value ? value : min;
        }
        return min;
    }

    /**
     * Cuts the bitmap into rows by columns equal pieces in row-major order, and records each
     * piece's home index as i * columns + j.
     */
    private List<PuzzlePiece> splitBitmap(Bitmap bitmap, int rows, int columns) {
        List<PuzzlePiece> pieces = new ArrayList<PuzzlePiece>(rows * columns);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Integer division drops leftover pixels: a 1080-pixel-wide bitmap in 7 columns gives
        // 154-pixel pieces, and the rightmost 2 pixels are never shown.
        bitmapPieceWidth = width / columns;
        bitmapPieceHeight = height / rows;
        for (int i = 0; i < rows; ++i) {
            for (int j = 0; j < columns; ++j) {
                PuzzlePiece piece = new PuzzlePiece();
                piece.originalIndex = i * columns + j;
                piece.bitmap = Bitmap.createBitmap(bitmap, j * bitmapPieceWidth,
                    i * bitmapPieceHeight, bitmapPieceWidth, bitmapPieceHeight);
                pieces.add(piece);
            }
        }

        // Logs the full bitmap size and the piece size.
        Logger.info("\u56fe\u7247\u603b\u5927\u5c0f width = " + width + " , height = " + height +
            "\uff0c\u7247\u6bb5Bitmap\u5927\u5c0f width = " + bitmapPieceWidth + " , " +
            "height = " + bitmapPieceHeight);

        return pieces;
    }

    private void loadDifficulty() {
        level = Configuration.getInstance().readString("setting_puzzle_level");

        // Maps the saved level to a grid of 8, 15 or 28 tiles. Standard builds use more rows than
        // columns, and other builds swap the two.
        if (level.equals("puzzle_level_easy")) {
            if(AppConfig.standardBuild) {
                columns = 2;
                rows = 4;
            } else {
                columns = 4;
                rows = 2;
            }
        } else if (level.equals("puzzle_level_normal")) {
            if(AppConfig.standardBuild) {
                columns = 3;
                rows = 5;
            } else {
                columns = 5;
                rows = 3;
            }
        } else if (level.equals("puzzle_level_hard")) {
            if(AppConfig.standardBuild) {
                columns = 4;
                rows = 7;
            } else {
                columns = 7;
                rows = 4;
            }
        }
    }

    /**
     * Refills dst in place, so callers keep the same list object.
     */
    private void copyList(List<Integer> src, List<Integer> dst) {
        dst.clear();

        for (int i : src) {
            dst.add(i);
        }
    }

    private void shufflePieces() {
        // The bitmap is split again every time, so pieces always starts in unshuffled order before
        // it is shuffled or sorted.
        pieces = splitBitmap(bitmap, rows, columns);

        if (randomIndexList == null)
            // random order
            Collections.shuffle(pieces);
        else
            // restore the saved order
            Collections.sort(pieces, new Comparator<PuzzlePiece>() {

                @Override
                public int compare(PuzzlePiece lhs, PuzzlePiece rhs) {
                    // Orders pieces by their place in the saved list: with a saved list of [2, 0,
                    // 1], the piece whose home is 2 comes first. Each home index occurs once in
                    // the split, so no two pieces compare equal.
                    return randomIndexList.indexOf(lhs.originalIndex) - randomIndexList.indexOf(rhs.originalIndex);
                }

            });
    }

    private void createTiles() {
        // Needs pieces built first, because the tile size depends on the piece size that
        // splitBitmap set.
        computeSizes();

        tiles = new PuzzleTile[rows * columns];

        for (int i = 0; i < tiles.length; i++) {
            PuzzleTile tile = new PuzzleTile(getContext());
            tiles[i] = tile;
            tile.setOnClickListener(this);
            // setId
            tile.setId(i + 1);
            // A fresh board tags tile i with its own index as the position. A restored board takes
            // the saved tag instead; its position picks the bitmap and its home index sets the
            // label.
            if (itemViewTagList == null) {
                tile.setTag(i + "_" + pieces.get(i).originalIndex);
                tile.imageView.setImageBitmap(pieces.get(i).bitmap);
                // Labels count from 1, so the piece from home 0 shows 1.
                tile.label.setText("" + (pieces.get(i).originalIndex + 1));
            } else {
                tile.setTag(itemViewTagList.get(i));
                tile.imageView
                    .setImageBitmap(pieces.get(parsePosition(itemViewTagList.get(i))).bitmap);
                tile.label.setText("" + (parseOriginalIndex(itemViewTagList.get(i)) + 1));
            }

            RelativeLayout.LayoutParams pieceParams =
                new RelativeLayout.LayoutParams(pieceWidth, pieceHeight);

            // Every column but the last gets a right gap; with 4 columns, tiles 3, 7 and 11 get
            // none.
            if ((i + 1) % columns != 0) {
                pieceParams.rightMargin = gap;
            }

            // not the first column
            if (i % columns != 0) {
                // Ids start at i + 1 because a RelativeLayout rule anchor of 0 means no anchor.
                pieceParams.addRule(RIGHT_OF, tiles[i - 1].getId());
            }

            // not the first row
            if (i + 1 > columns) {
                // From the second row on, each tile sits below the tile one row up; with 4
                // columns, tile 5 is below tile 1.
                pieceParams.topMargin = gap;
                pieceParams.addRule(BELOW, tiles[i - columns].getId());
            }

            addView(tile, pieceParams);
        }

        // Tiles are added from onSizeChanged, which runs inside a layout pass, so another layout
        // is requested after that pass.
        post(new Runnable() {

            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    private void computeSizes() {
        // Height fills the view minus padding and gaps, and width follows the bitmap piece's
        // aspect ratio. For example, height 1000, padding 20, gap 9 and 4 rows give (1000 - 40 -
        // 27) / 4 = 233; with 270 x 480 pieces the width is 233 * 270 / 480 = 131.
        pieceHeight = (viewHeight - (padding << 1)// top + bottom
            - gap * (rows - 1)) / rows;

        pieceWidth = pieceHeight * bitmapPieceWidth / bitmapPieceHeight;
    }

    private void swapTiles() {
        // clear the color filter
        firstSelected.imageView.setColorFilter(null);

        // The two moving images go into the parent layout, sized like a tile and placed at each
        // tile's left and top minus padding.
        ensureParent();

        ImageView firstImage = new ImageView(getContext());
        firstImage.setImageBitmap(pieces.get(parsePosition((String) firstSelected.getTag())).bitmap);
        RelativeLayout.LayoutParams firstParams =
            new RelativeLayout.LayoutParams(pieceWidth, pieceHeight);
        firstParams.leftMargin = firstSelected.getLeft() - padding;
        firstParams.topMargin = firstSelected.getTop() - padding;
        firstImage.setLayoutParams(firstParams);
        parentLayout.addView(firstImage);

        ImageView secondImage = new ImageView(getContext());
        secondImage.setImageBitmap(pieces.get(parsePosition((String) secondSelected.getTag())).bitmap);
        RelativeLayout.LayoutParams secondParams =
            new RelativeLayout.LayoutParams(pieceWidth, pieceHeight);
        secondParams.leftMargin = secondSelected.getLeft() - padding;
        secondParams.topMargin = secondSelected.getTop() - padding;
        secondImage.setLayoutParams(secondParams);
        parentLayout.addView(secondImage);

        // firstPosition -> secondPosition
        TranslateAnimation firstImageAnim =
            new TranslateAnimation(0,
                secondSelected.getLeft() - firstSelected.getLeft(),

                0,
                secondSelected.getTop() - firstSelected.getTop());
        // Each move lasts 300 ms and, with fillAfter, holds its end position until the overlay is
        // removed.
        firstImageAnim.setDuration(300);
        firstImageAnim.setFillAfter(true);
        firstImage.startAnimation(firstImageAnim);

        // secondPosition -> firstPosition
        TranslateAnimation secondImageAnim =
            new TranslateAnimation(0,
                firstSelected.getLeft() - secondSelected.getLeft(),

                0,
                firstSelected.getTop() - secondSelected.getTop());
        secondImageAnim.setDuration(300);
        secondImageAnim.setFillAfter(true);
        secondImage.startAnimation(secondImageAnim);

        // Only the first animation has a listener; both moves share one duration, so its end marks
        // the end of the swap.
        firstImageAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // swapping blocks taps until onAnimationEnd, and the real tiles hide while the
                // overlays stand in for them.
                swapping = true;
                firstSelected.setVisibility(View.INVISIBLE);
                secondSelected.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tiles keep their cells, and their tags, bitmaps and labels are exchanged
                // instead. Each bitmap is looked up by the position part of the tag that arrives.
                Object firstTag = firstSelected.getTag();
                Object secondTag = secondSelected.getTag();

                String firstLabel = (String) firstSelected.label.getText();
                String secondLabel = (String) secondSelected.label.getText();

                // swap image
                firstSelected.imageView.setImageBitmap(pieces.get(Integer.parseInt(((String) secondTag)
                    .split("_")[0])).bitmap);
                secondSelected.imageView.setImageBitmap(pieces.get(Integer.parseInt(((String) firstTag)
                    .split("_")[0])).bitmap);

                firstSelected.setTag(secondTag);
                secondSelected.setTag(firstTag);

                firstSelected.label.setText(secondLabel);
                secondSelected.label.setText(firstLabel);

                firstSelected.setVisibility(View.VISIBLE);
                secondSelected.setVisibility(View.VISIBLE);
                // Clearing both selections lets the next tap start a new pair.
                firstSelected = secondSelected = null;

                parentLayout.removeView(firstImage);
                parentLayout.removeView(secondImage);

                swapping = false;
                // Progress is reported only after a swap has finished.
                checkProgress();
            }
        });
    }

    // reports the longest run of consecutive tiles that are in their original place
    private void checkProgress() {
        List<Integer> correct = new ArrayList<Integer>();
        // Tile i is in place when the home index in its tag equals i.
        for (int i = 0; i < tiles.length; i++) {
            PuzzleTile tile = tiles[i];
            Log.e("TAG", parseOriginalIndex((String) tile.getTag()) + "");
            if (parseOriginalIndex((String) tile.getTag()) == i) {
                correct.add(i);
            }
        }

        List<Integer> result = new ArrayList<Integer>();
        List<Integer> record = new ArrayList<Integer>();
        // Finds the longest run of consecutive values, and keeps the earlier run on a tie. For
        // example, in-place [0, 1, 2, 5, 6] gives the runs [0, 1, 2] and [5, 6], so the result is
        // [0, 1, 2]; the record restarts at 5 because 2 + 1 is not 5.
        for (int i = 0; i < correct.size(); i++) {
            // record is empty only at the first index, because the else branch restarts it holding
            // one value.
            if (record.isEmpty()) {
                record.add(correct.get(i));
                if (record.size() > result.size()) {
                    copyList(record, result);
                }
                continue;
            }
            if (correct.get(i - 1) + 1 == correct.get(i)) {
                record.add(correct.get(i));
                if (record.size() > result.size()) {
                    copyList(record, result);
                }
            } else {
                record.clear();
                record.add(correct.get(i));
            }
        }

        if (successListener != null) {
            // With every tile in place the result has rows * columns entries, which the activity
            // treats as solved.
            successListener.onProgressChanged(result, rows * columns);
        }
    }

    private void ensureParent() {
        // Cached on first use; the cast requires the parent to be a RelativeLayout.
        if (parentLayout == null) {
            parentLayout = (RelativeLayout) getParent();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Size inside the padding; the activity uses these values to size the hint popup.
     */
    public int getExactHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    public int getExactWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public PuzzleTile getFirstImageView() {
        // Tiles are added in index order, so this is tile 0 unless other children were added
        // before them; the activity uses its position to place the hint.
        return (PuzzleTile) getChildAt(0);
    }

    public Jelly getJelly() {
        return jelly;
    }

    public PuzzleSuccessListener getSuccessDetectListener() {
        return successListener;
    }

    @Override
    public void onClick(View v) {
        Log.d("TAG", "onClick: " + v.getTag());

        // Taps are ignored once the puzzle is locked or while a swap animates.
        if (!movable || swapping) {
            return;
        }

        // Tapping the selected tile again removes its tint and deselects it.
        if (firstSelected == v) {
            // clear the color filter
            firstSelected.imageView.setColorFilter(null);
            firstSelected = null;
            return;
        }

        if (firstSelected == null) {
            firstSelected = (PuzzleTile) v;
            // The first tap tints the tile by multiplying it with the primary colour.
            firstSelected.imageView.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            return;
        }

        // A second, different tile starts the swap.
        secondSelected = (PuzzleTile) v;

        swapTiles();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState. The two lists take effect only when the
        // board is first built, on the first size change.
        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable("super_data");

        randomIndexList = bundle.getIntegerArrayList("randomIndexList");
        itemViewTagList = bundle.getStringArrayList("itemViewTagList");

        super.onRestoreInstanceState(superState);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        Parcelable superState = super.onSaveInstanceState();
        bundle.putParcelable("super_data", superState);

        // Saves each piece's home index in pieces order; together with the tile tags below, this
        // lets a restore rebuild both the piece order and the board.
        ArrayList<Integer> randomIndexList = new ArrayList<>();
        for(PuzzlePiece piece : AppUtils.nonNullList(pieces)) {
            randomIndexList.add(piece.originalIndex);
        }

        bundle.putIntegerArrayList("randomIndexList", randomIndexList);

        ArrayList<String> itemViewTagList = new ArrayList<>();
        for(PuzzleTile tile : AppUtils.nonNullList(tiles)) {
            itemViewTagList.add((String) tile.getTag());
        }

        bundle.putStringArrayList("itemViewTagList", itemViewTagList);

        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getWidth();
        viewHeight = getHeight();

        // Later size changes update the stored size but keep the existing tiles. The bitmap must
        // be set before this runs, because shufflePieces splits it.
        if (!initialized) {
            initialized = true;

            loadDifficulty();
            shufflePieces();
            createTiles();
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setJelly(Jelly jelly) {
        this.jelly = jelly;
    }

    public void setMovable(boolean movable) {
        // false makes onClick ignore taps; the activity sets it when the puzzle is solved.
        this.movable = movable;
    }

    public void setSuccessDetectListener(PuzzleSuccessListener successListener) {
        this.successListener = successListener;
    }

    /**
     * One cut-out piece and the row-major index of the cell it came from.
     */
    private class PuzzlePiece {

        public int originalIndex = 0;
        public Bitmap bitmap = null;

    }

    /**
     * progress is the longest run of consecutive in-place cell indices, and total is the tile
     * count.
     */
    public interface PuzzleSuccessListener {

        void onProgressChanged(List<Integer> progress, int total);

    }

}
