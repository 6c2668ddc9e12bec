/*
 * Draws a full match lineup screen as one custom view: a header per team, a green pitch with both
 * formations placed by row and line position, and below it, for each team, titled grids of
 * starters, substitutes and coach. Layout sizes come from dimension resources in the constructor,
 * and setData supplies the lineup list, whose index 0 is drawn as the home side in the top half
 * and index 1 as the away side, mirrored in the bottom half. onDraw walks down the page with
 * nested canvas save and translate calls, and each helper draws at its own origin and returns the
 * height it used. The summed height is written back into screenHeight, which onMeasure reports, so
 * the view grows to fit after its first draw.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.valrario.soccer.R;
import com.valrario.soccer.helper.ImageManager;
import com.valrario.soccer.item.ItemMatchInfoLineup;
import com.valrario.soccer.item.SubItemLineupPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The pitch and the lists share one width, pitchWidth, and one slot width, so player slots line up
 * the same way in both parts; all sizes are pixels.
 */
public class CustomGridLineup extends View {
    /**
     * Layout metrics are read once in initialize; cellHeight is the height of one player slot
     * (shirt, name row and icon row) and slotWidth its width, centred on the x a caller passes.
     */
    private int topMargin, sideMargin, sectionGap, gap, padding, slotWidth, cellHeight, verticalGap, shirtWidth, shirtHeight, iconSize;
    /**
     * screenHeight starts as the display height and is overwritten in onDraw with the height
     * actually drawn, so it doubles as the measured height.
     */
    private int screenWidth, screenHeight, pitchWidth, pitchHeight;
    /**
     * Holds the home lineup at index 0 and the away lineup at index 1; the drawing code reads both
     * indices, so a list with fewer than two entries throws IndexOutOfBoundsException.
     */
    private ArrayList<ItemMatchInfoLineup> lineups;
    private Paint bitmapPaint, linePaint, spotPaint, backgroundPaint, pitchFillPaint;
    private Bitmap yellowCardBitmap, redCardBitmap, secondYellowCardBitmap, subInBitmap, subOutBitmap,
                homeShirtBitmap, awayShirtBitmap, goalBitmap, assistBitmap;
    private TextPaint nameTextPaint, headerTextPaint, homeNumberPaint, awayNumberPaint;
    /**
     * textBounds is a shared scratch rectangle, used for text bounds, the pitch fill and bitmap
     * destinations, and each use sets it before reading it. shirtRect is centred horizontally on
     * the origin, so a shirt is drawn centred on the current x.
     */
    private Rect textBounds, shirtRect;

    public CustomGridLineup(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * The list is kept by reference, not copied. requestLayout lets onMeasure report the current
     * height, and invalidate triggers onDraw, which may then resize the view again.
     */
    public void setData(ArrayList<ItemMatchInfoLineup> lineups) {
        this.lineups = lineups;

        requestLayout();
        invalidate();
    }

    private void initialize(Context context) {
        pitchFillPaint = new Paint();
        pitchFillPaint.setColor(0xff30851b);

        Resources r = getResources();

        shirtWidth = r.getDimensionPixelSize(R.dimen.lineup_shirt_width);
        shirtHeight = r.getDimensionPixelSize(R.dimen.lineup_shirt_height);
        iconSize = r.getDimensionPixelSize(R.dimen.lineup_icon_size);
        padding = r.getDimensionPixelSize(R.dimen.lineup_padding);
        gap = r.getDimensionPixelSize(R.dimen.lineup_gap);
        verticalGap = r.getDimensionPixelSize(R.dimen.lineup_vertical_gap);
        sectionGap = r.getDimensionPixelSize(R.dimen.lineup_section_gap);
        topMargin = r.getDimensionPixelSize(R.dimen.lineup_top_margin);
        sideMargin = r.getDimensionPixelSize(R.dimen.lineup_vertical_gap);

        // Must run before pitchHeight is computed below, because it sets cellHeight; in the other
        // order cellHeight would still be zero and the pitch would be only verticalGap * 12.5
        // tall.
        initPaintsAndBitmaps();

        // Width comes from the whole display, not from the parent, so the pitch spans the screen
        // minus sideMargin on each side.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        pitchWidth = screenWidth - sideMargin * 2;
        // Leaves room for 6.25 row steps per half, which covers the largest row weight of 5.25
        // from computeRowWeights plus one more step. With cellHeight 100 and verticalGap 10 this
        // gives 110 * 12.5 = 1375 px.
        pitchHeight = (int) ((cellHeight + verticalGap) * 6.25f * 2);

        // A slot is twice the shirt width, shrunk if five slots and six gaps would not fit. With
        // pitchWidth 1000, gap 20 and shirtWidth 120, the first value 240 needs 1320 px, so
        // slotWidth becomes (1000 - 120) / 5 = 176.
        slotWidth = (int) (shirtWidth * 2f);
        if (((gap * 6) + (slotWidth * 5)) > pitchWidth) {
            slotWidth = (int) ((pitchWidth - (gap * 6)) / 5f);
        }
    }

    private void initPaintsAndBitmaps() {
        Resources r = getResources();
        // 2 dp converted to pixels for the current density; the pitch lines and the spot outlines
        // share it.
        float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());

        linePaint = new Paint();
        linePaint.setColor(0xccCCCCCC);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);

        spotPaint = new Paint();
        spotPaint.setColor(0xccCCCCCC);
        spotPaint.setStrokeWidth(lineWidth);
        spotPaint.setAntiAlias(true);

        nameTextPaint = new TextPaint();
        nameTextPaint.setColor(0xffffffff);
        nameTextPaint.setAntiAlias(true);
        nameTextPaint.setTextSize(r.getDimensionPixelSize(R.dimen.lineup_name_text_size));

        headerTextPaint = new TextPaint();
        headerTextPaint.setColor(0xffffffff);
        headerTextPaint.setAntiAlias(true);
        headerTextPaint.setShadowLayer(2.5f, 0, 3, 0xee000000);
        headerTextPaint.setTextSize(r.getDimensionPixelSize(R.dimen.lineup_header_text_size));

        homeNumberPaint = new TextPaint();
        homeNumberPaint.setColor(0xff505050);
        homeNumberPaint.setTypeface(Typeface.DEFAULT_BOLD);
        homeNumberPaint.setAntiAlias(true);
        homeNumberPaint.setShadowLayer(2.5f, 0, 3, 0x0000eccc);
        homeNumberPaint.setTextSize(r.getDimensionPixelSize(R.dimen.lineup_header_text_size));

        awayNumberPaint = new TextPaint();
        awayNumberPaint.setColor(0xffc0c0c0);
        awayNumberPaint.setTypeface(Typeface.DEFAULT_BOLD);
        awayNumberPaint.setAntiAlias(true);
        awayNumberPaint.setShadowLayer(2.5f, 0, 3, 0x0000eccc);
        awayNumberPaint.setTextSize(r.getDimensionPixelSize(R.dimen.lineup_header_text_size));

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(0x60000000);

        shirtRect = new Rect(-shirtWidth / 2, 0, shirtWidth / 2, shirtHeight);

        textBounds = new Rect();

        // Bitmaps are requested at the size they are drawn into; every slot draws from these same
        // bitmaps on each pass.
        homeShirtBitmap = ImageManager.decodeSampledBitmapFromResource(getContext(), R.drawable.lineup_shirt_home, shirtWidth, shirtHeight);
        awayShirtBitmap = ImageManager.decodeSampledBitmapFromResource(getContext(), R.drawable.lineup_shirt_away, shirtWidth, shirtHeight);
        yellowCardBitmap = ImageManager.decodeSampledBitmapFromResource(getContext(), R.drawable.lineup_yellow_card, iconSize, iconSize);
        redCardBitmap = ImageManager.decodeSampledBitmapFromResource(getContext(), R.drawable.lineup_red_card, iconSize, iconSize);
        secondYellowCardBitmap = ImageManager.decodeSampledBitmapFromResource(getContext(), R.drawable.lineup_second_yellow_card, iconSize, iconSize);
        goalBitmap = ImageManager.decodeSampledBitmapFromResource(getContext(), R.drawable.lineup_goal, iconSize, iconSize);
        assistBitmap = ImageManager.decodeSampledBitmapFromResource(getContext(), R.drawable.lineup_assist, iconSize, iconSize);
        subInBitmap = ImageManager.decodeSampledBitmapFromResource(getContext(), R.drawable.lineup_substitution_in, iconSize, iconSize);
        subOutBitmap = ImageManager.decodeSampledBitmapFromResource(getContext(), R.drawable.lineup_substitution_out, iconSize, iconSize);

        // Needs shirtHeight, iconSize, padding and the name text size, all of which are set before
        // this point.
        cellHeight = computeCellHeight();
    }

    /**
     * Ignores the parent's specs: width is the display width and height is the last height onDraw
     * recorded, so a parent cannot shrink this view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.setMeasuredDimension(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no data nothing is drawn and the height stays at the display height.
        if (lineups == null) return;

        int savedCount;
        // y tracks the total height drawn, following every canvas translate below, so it ends as
        // the view's content height.
        int y = topMargin + verticalGap;

        // Saved once so that restoreToCount at the end undoes all the translates between sections
        // in one step.
        savedCount = canvas.save();
        canvas.translate(0, topMargin + verticalGap);

//      Home team header
        canvas.save();
        canvas.translate(sideMargin, 0);
        // Headers and the pitch are shifted right by sideMargin; drawHeader returns one text line
        // height.
        int headerHeight = drawHeader(canvas, 0);
        canvas.restore();

        y += headerHeight + gap;
        canvas.translate(0, headerHeight + gap);

        canvas.save();
        canvas.translate(sideMargin, 0);

        // textBounds serves here as the pitch rectangle; later text measuring overwrites it.
        textBounds.set(0, 0, pitchWidth, pitchHeight);
        canvas.drawRect(textBounds, pitchFillPaint);

        // Lines are drawn after the fill and players after the lines, so later items paint over
        // earlier ones.
        drawPitch(canvas);
        drawFormationPlayers(canvas);
        canvas.restore();

        y += pitchHeight + gap;
        canvas.translate(0, pitchHeight + gap);

        // Away team header
        canvas.save();
        canvas.translate(sideMargin, 0);
        headerHeight = drawHeader(canvas, 1);
        canvas.restore();

        // sectionGap rather than gap separates the away header from the list section.
        y += headerHeight + sectionGap;
        canvas.translate(0, headerHeight + sectionGap);

        // Lineup home team header
        canvas.save();
        canvas.translate(0, 0);
        // Each call returns the height of its three groups; the home lists come first, and
        // translating by h1 places the away lists below them.
        int h1 = drawLineupGroups(canvas, 0);
        canvas.restore();
        canvas.translate(0, h1);

        // Lineup away team header
        canvas.save();
        canvas.translate(0, 0);
        int h2 = drawLineupGroups(canvas, 1);
        canvas.restore();

        // The list heights are added to y only here, because the translates above did not update
        // it.
        y += h1 + h2;

        canvas.restoreToCount(savedCount);

        // Resize the view to the full height of the drawing
        if (y != screenHeight) {
            // On the next pass y comes out the same, so layout is requested only once per change
            // of data; the first frame is drawn at the display height.
            screenHeight = y;
            requestLayout();
        }
    }

    /**
     * Draw all lineup groups from each lineup
     *
     * @param canvas
     * @return height of drawing
     */
        private int drawLineupGroups(Canvas canvas, int lineupIndex) {
            // Indented by sideMargin like the pitch; the restore at the end drops this and the
            // per-group translates, so the caller sees only the returned height.
            canvas.save();
            canvas.translate(sideMargin, 0);
            int y1 = 0, y2 = 0, y3;
            int columns;

            ArrayList<SubItemLineupPlayer> startingXI = new ArrayList<>();
            ArrayList<SubItemLineupPlayer> subs = new ArrayList<>();
            ArrayList<SubItemLineupPlayer> coach = new ArrayList<>();

            // Count number of substitutions + coach
            ItemMatchInfoLineup lineup = lineups.get(lineupIndex);
            // The group number decides the list: 1 for starters, 2 for substitutes, 3 for coach.
            // Group 0 players belong to the pitch, any other value is skipped, and order within a
            // list follows dataList.
            for (int i = 0; i < lineup.dataList.size(); i++) {
                Object data = lineup.dataList.get(i);
                if (data instanceof SubItemLineupPlayer) {
                    SubItemLineupPlayer player = (SubItemLineupPlayer) data;
                    if (player.lineupGroup == 1)
                        startingXI.add(player);
                    else if (player.lineupGroup == 2)
                        subs.add(player);
                    else if (player.lineupGroup == 3)
                        coach.add(player);
                }
            }

            // As many slotWidth + verticalGap columns as fit the pitch width, for example 1000 /
            // (176 + 10) = 5. One column is raised to two because drawPlayerGroup divides by
            // columns - 1.
            columns = (pitchWidth / (slotWidth + verticalGap));
            if (columns == 1) columns = 2;

            // Group starting XI --START--=============================================
            y1 += drawPlayerGroup(canvas, lineup, lineupIndex, startingXI, columns, getResources().getString(R.string.lineup_starting_eleven));

            // An empty group returns 0 and gets no spacing, so it takes no space at all.
            if (y1 > 0) y1 += sectionGap * 2;
            // Moves the origin below the starters so the substitutes begin there; the same is done
            // after the substitutes.
            canvas.translate(0, y1);
            // Group starting XI ---END---=============================================

            // Group substitutions ---START---====================================
            y2 += drawPlayerGroup(canvas, lineup, lineupIndex, subs, columns, getResources().getString(R.string.lineup_substitutes));

            if (y2 > 0) y2 += sectionGap * 2;
            canvas.translate(0, y2);
            // Group substitutions --END--====================================

            // Group coach ---START---=====================================
            y3 = drawPlayerGroup(canvas, lineup, lineupIndex, coach, columns, getResources().getString(R.string.lineup_coach));

            if (y3 > 0) y3 += sectionGap * 2;
            // Group coach ---END---=====================================

            canvas.restore();

            // Each nonzero term already includes its trailing 2 * sectionGap.
            return y1 + y2 + y3;
        }

    /**
     * Draws a title bar and then the players in rows of columns slots, left to right, and returns
     * the height from the bar's top to the bottom of the last row. Slots are top-anchored
     * (placement 0) and use the home shirt when lineupIndex is 0.
     */
    private int drawPlayerGroup(Canvas canvas, ItemMatchInfoLineup lineup, int lineupIndex, ArrayList<SubItemLineupPlayer> group, int columns, String title) {
        int y = 0, height, availableWidth, extraGap, groupBarHeight;
        // x is the centre of the first slot, because shirts and names are drawn centred on x.
        int x = slotWidth / 2;

        // No title bar is drawn for an empty group.
        if (group.size() <= 0) return 0;
        availableWidth = pitchWidth - (slotWidth / 2 * 2);
        // Step between slot centres, so the first centre sits at slotWidth / 2 and the last at
        // pitchWidth - slotWidth / 2. With pitchWidth 1000, slotWidth 176 and 5 columns: 824 / 4 =
        // 206, giving centres 88, 294, 500, 706 and 912.
        extraGap = availableWidth / (columns - 1);

        groupBarHeight = drawTitleBar(canvas, title);
        // Rows start verticalGap below the title bar.
        y += verticalGap + groupBarHeight;

        // Height of the group reaches to the bottom of the last row of cells
        height = y + cellHeight;
        int i = 0;
        int j = 0;
        while (i < group.size()) {
            // Every columns-th player after the first starts a new row (i and j are always equal).
            // With 5 columns, 11 starters make rows of 5, 5 and 1, and height grows by two row
            // steps.
            if (i != 0 && (j % columns == 0)) {
                y += cellHeight + verticalGap;
                height += cellHeight + verticalGap;
            }
            drawPlayerSlot(canvas, x + ((j % columns) * extraGap), y, 0, lineupIndex == 0, group.get(i), lineup);
            i++;
            j++;
        }

        return height;
    }

    /**
     * Places each team's group 0 players on the pitch. It first counts the players at each
     * position row and line position, then derives row spacing from those counts and draws each
     * player at its computed point.
     */
    private void drawFormationPlayers(Canvas canvas) {
        int x, y;
        ItemMatchInfoLineup lineup;
        SubItemLineupPlayer player;
        // numbers[team][position][linePosition] holds counts; position must be 0 to 6 and
        // linePosition 0 to 4, or the increment below throws ArrayIndexOutOfBoundsException.
        int[][][] numbers = new int[2][7][5];
        float[] rowWeights;

        // Get number of players in each row
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 7; j++) {
                for (int k = 0; k < 5; k++)
                    numbers[i][j][k] = 0;
            }
        }

        int i = 0, j;
        // Only two teams fit the first index of numbers, so a third lineup entry would throw here.
        while (i < lineups.size()) {
            lineup = lineups.get(i);
            j = 0;
            while (j < lineup.dataList.size()) {
                Object data = lineup.dataList.get(j);
                if (data instanceof SubItemLineupPlayer) {
                    SubItemLineupPlayer aPlayer = (SubItemLineupPlayer) data;
                    if (aPlayer.lineupGroup == 0) {
                        numbers[i][aPlayer.position][aPlayer.linePosition]++;
                    } else {
                        // Counting for a team stops at its first player outside group 0, so only
                        // formation players listed before any starter, substitute or coach entry
                        // are counted; non-player items are passed over.
                        break;
                    }
                }
                j++;
            }
            i++;
        }

        // Draw all players
        i = 0;
        while (i < 2) {
            // Find the row that has no players to change the height of those that do
            rowWeights = computeRowWeights(numbers[i]);

            boolean isHomeTeam = i == 0;
            lineup = lineups.get(i);
            j = 0;

            while (j < lineup.dataList.size()) {
                Object data = lineup.dataList.get(j);
                if (data instanceof SubItemLineupPlayer) {
                    player = (SubItemLineupPlayer) data;
                    if (player.lineupGroup == 0) {
                        x = computePlayerX(numbers[i], i, player.position, player.linePosition);
                        y = computePlayerY(numbers[i], i, player.position, rowWeights);

                        // Placement 1 makes away slots hang upward from y, matching
                        // computePlayerY, which measures away rows from the bottom edge.
                        drawPlayerSlot(canvas, x, y, i == 0 ? 0 : 1, isHomeTeam, player, lineup);
                    }
                }
                j++;
            }
            i++;
        }
    }

    /**
     * Draws the team name left-aligned and the formation right-aligned on one line; a null
     * teamName or formation makes length() throw NullPointerException.
     */
    private int drawHeader(Canvas canvas, int lineupIndex) {
        // y is the line height; drawing at y - descent puts the baseline at -ascent, so the tops
        // of the tallest glyphs touch the origin.
        int y = (int) (headerTextPaint.descent() - headerTextPaint.ascent());
        String teamName = lineups.get(lineupIndex).teamName;
        String formation = lineups.get(lineupIndex).formation;

        headerTextPaint.getTextBounds(teamName, 0, teamName.length(), textBounds);
        canvas.drawText(teamName, 0, y - headerTextPaint.descent(), headerTextPaint);

        headerTextPaint.getTextBounds(formation, 0, formation.length(), textBounds);
        // The right edge of the formation's measured bounds lands at pitchWidth.
        canvas.drawText(formation, pitchWidth - textBounds.width(), y - headerTextPaint.descent(), headerTextPaint);

        return measureTextHeight(headerTextPaint);
    }

    /**
     * Draws a translucent full-width bar with the title centred in it and returns the bar height:
     * the title's measured height with gap above and below.
     */
    private int drawTitleBar(Canvas canvas, String title) {
        headerTextPaint.getTextBounds(title, 0, title.length(), textBounds);

        int textWidth = textBounds.width();
        int textHeight = textBounds.height();

        int height = gap * 2 + textHeight;

        canvas.save();
        canvas.drawRect(0, 0, pitchWidth, height, backgroundPaint);

        canvas.translate(pitchWidth / 2, height / 2);
        // A baseline half the text height below the centre approximately centres the text
        // vertically, based on its measured bounds.
        canvas.drawText(title, -textWidth / 2, textHeight / 2, headerTextPaint);
        canvas.restore();

        return height;
    }

    /**
     * All markings scale with pitchWidth; only the outer rectangle and the far-end placements
     * follow pitchHeight. For pitchWidth 1000 the large box is about 588 by 241, the spot about
     * 160 from the goal line, the circle radius about 134, the small box about 267 by 80 and the
     * corner radius about 27.
     */
    private void drawPitch(Canvas canvas) {
        float x = pitchWidth / 2f;
        float y = pitchHeight / 2f;

        float box1Width = pitchWidth / 1.7f;
        float box1Height = box1Width * 0.4090909f;
        float penaltyMarkDistance = box1Height * (1f / 1.5f);
        float arcRadius = box1Height * 0.5555556f;
        float cornerArcRadius = arcRadius / 5f;
        float pointRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());

        float box2Width = box1Width * 0.45454547f;
        float box2Height = box1Height / 3f;

        // The box's far edge lies box1Height / 3 past the spot and the arc radius is box1Height *
        // 0.5556, so the circle meets that edge where the sine of the angle is 0.3333 / 0.5556 =
        // 0.6, which is 36.87 degrees. Sweeping from there to 180 minus that angle draws only the
        // part of the arc outside the box.
        float penaltyMarkAngle = 36.87f;
        float arcSweepAngle = 180f - 2 * penaltyMarkAngle;

        RectF rectF = new RectF();

        int saveCount;

        saveCount = canvas.save();

        canvas.drawRect(0, 0, pitchWidth, pitchHeight, linePaint); // Pitch border
        canvas.drawLine(0, y, pitchWidth, y, linePaint); // The middle line and point
        canvas.drawCircle(x, y, arcRadius, linePaint); // Arc in center of pitch
        canvas.drawCircle(x, y, pointRadius, spotPaint); // Middle point

        // Box 1
        canvas.save();
        canvas.translate(x - (box1Width / 2), 0);
        canvas.drawRect(0, 0, box1Width, box1Height, linePaint);

        // Moves the second box so its bottom edge lies on the far goal line.
        canvas.translate(0, pitchHeight - box1Height);
        canvas.drawRect(0, 0, box1Width, box1Height, linePaint);
        canvas.restore();

        // Arc 1
        rectF.set(-arcRadius, -arcRadius, arcRadius, arcRadius);
        canvas.save();
        canvas.translate(x, penaltyMarkDistance);
        canvas.drawCircle(0, 0, pointRadius, spotPaint);
        canvas.drawArc(rectF, penaltyMarkAngle, arcSweepAngle, false, linePaint);
        canvas.restore();
        // Arc 2
        canvas.save();
        canvas.translate(x, pitchHeight - penaltyMarkDistance);
        canvas.drawCircle(0, 0, pointRadius, spotPaint);
        // The lower arc is turned by 180 degrees so it bulges upward, out of the bottom box.
        canvas.drawArc(rectF, 180 + penaltyMarkAngle, arcSweepAngle, false, linePaint);
        canvas.restore();

        // Box 2
        canvas.save();
        canvas.translate(x - (box2Width / 2), 0);
        canvas.drawRect(0, 0, box2Width, box2Height, linePaint);

        canvas.translate(0, pitchHeight - box2Height);
        canvas.drawRect(0, 0, box2Width, box2Height, linePaint);
        canvas.restore();

        // Corner arc
        rectF.set(-cornerArcRadius, -cornerArcRadius, cornerArcRadius, cornerArcRadius);

        canvas.save();
        // Each quarter arc is drawn at one corner with the sweep that points into the pitch: 0 to
        // 90 at top left, 90 to 180 at top right, 180 to 270 at bottom right, 270 to 360 at bottom
        // left.
        canvas.drawArc(rectF, 0, 90, false, linePaint);

        canvas.translate(pitchWidth, 0);
        canvas.drawArc(rectF, 90, 90, false, linePaint);

        canvas.translate(0, pitchHeight);
        canvas.drawArc(rectF, 180, 90, false, linePaint);

        canvas.translate(-pitchWidth, 0);
        canvas.drawArc(rectF, 270, 90, false, linePaint);
        canvas.restore();

        canvas.restoreToCount(saveCount);
    }

    /**
     * Looks up the player's booking, goals, assists and substitution by player.id, then draws the
     * shirt block and, below it, the name and event rows, all centred on x.
     */
    private void drawPlayerSlot(Canvas canvas, int x, int y, int placement, boolean isHomeLineup, SubItemLineupPlayer player, ItemMatchInfoLineup lineup) {
        String playerName = truncateName(player.name);
        int substitution = -1, minute = -1;
        int shirtNumber = player.shirtNumber;
        // -1 is the fallback when the player has no entry in these maps.
        int bookType = lineup.bookings.get(player.id, -1);
        int goals = lineup.goals.get(player.id, -1);
        int assists = lineup.assists.get(player.id, -1);

        HashMap<String, Integer> outDetails = lineup.substitutesOut.get(player.id);
        HashMap<String, Integer> inDetails = lineup.substitutesIn.get(player.id);

        // When a player has both entries, the substitution out wins. substitution is 1 for out, 0
        // for in and -1 for none.
        if (outDetails != null) {
            substitution = 1;
            // Unboxing throws NullPointerException if the details map has no minute entry.
            minute = outDetails.get("minute");
        } else if (inDetails != null) {
            substitution = 0;
            minute = inDetails.get("minute");
        }

        // The restoreToCount at the end also drops the translate, so the caller's canvas comes
        // back unchanged.
        int savedCount = canvas.save();
        // Players of the away side on the pitch are anchored at the bottom of their cell
        canvas.translate(x, (placement != 0) ? y - cellHeight : y);
        drawPlayerBadges(canvas, placement, isHomeLineup, shirtNumber, substitution, minute, bookType); // Draw shirt, numbers, card, substitution
        // The name row starts at the bottom of the shirt; drawPlayerName adds the padding that
        // cellHeight counts.
        canvas.translate(0, shirtHeight);
        drawPlayerName(canvas, playerName, goals, assists);

        canvas.restoreToCount(savedCount);
    }

    /**
     * Draw player shirt and player number
     * card, substitutions
     */
    private void drawPlayerBadges(Canvas canvas, int placement, boolean isHomeLineup, int shirtNumber, int substitution, int minute, int bookType) {
        float tx;
        String number;

        // shirtRect spans -shirtWidth / 2 to shirtWidth / 2 around the slot centre and runs down
        // from the slot top.
        canvas.drawBitmap(isHomeLineup ? homeShirtBitmap : awayShirtBitmap, null, shirtRect, bitmapPaint); // Draw shirt

        // -1 means no number; the empty string then measures zero and nothing visible is drawn.
        number = (shirtNumber == -1) ? "" : Integer.toString(shirtNumber); // Draw number
        tx = isHomeLineup ? -(homeNumberPaint.measureText(number) / 2f) : -(awayNumberPaint.measureText(number) / 2f);
        canvas.save();
        // The number is centred horizontally, with its baseline at half the shirt height.
        canvas.translate(tx, shirtHeight / 2f);
        canvas.drawText(number, 0, 0, isHomeLineup ? homeNumberPaint : awayNumberPaint);
        canvas.restore();

        // Draw card: 0 yellow, 1 red, 2 second yellow
        canvas.save();
        if (bookType == 0 ||
                bookType == 1 ||
                bookType == 2) {
            // The card rectangle sits above its origin. Translating a quarter shirt width right
            // and down to the shirt's bottom puts the card's bottom edge on the shirt's bottom,
            // right of centre. Other bookType values draw no card.
            textBounds.set(-iconSize / 2, -iconSize, iconSize / 2, 0);
            canvas.translate(shirtWidth / 4f, shirtHeight);

            Bitmap bitmap;

            if (bookType == 0) bitmap = yellowCardBitmap;
            else if (bookType == 1) bitmap = redCardBitmap;
            else bitmap = secondYellowCardBitmap;

            canvas.drawBitmap(bitmap, null, textBounds, bitmapPaint);
        }

        canvas.restore();

        // Draw substitution
        if ((substitution == 0 || substitution == 1) && minute > 0) {
            // Shown only for a substitution whose minute is above zero.
            String timeString;

            canvas.save();
            timeString = Integer.toString(minute) + "'";

            nameTextPaint.getTextBounds(timeString, 0, timeString.length(), textBounds);
            int textWidth = textBounds.width();
            // The box is wide enough for the wider of icon and minute text, plus padding on both
            // sides, and as tall as the shirt.
            int width = padding * 2 + Math.max(iconSize, textWidth);
            int height = shirtHeight;
            int topMargin = padding;

            // Aligned to the slot's left edge, beside the shirt.
            canvas.translate(-(slotWidth / 2), 0);
            canvas.drawRect(0, 0, width, height, backgroundPaint);

            canvas.save();
            textBounds.set(0, 0, iconSize, iconSize);
            // The icon is centred across the box, padding below its top.
            canvas.translate(width / 2 - iconSize / 2, topMargin);
            canvas.drawBitmap(substitution == 1 ? subOutBitmap : subInBitmap, null, textBounds, bitmapPaint);
            canvas.restore();

            canvas.drawText(timeString, width / 2 - textBounds.width() / 2, height - padding, nameTextPaint);
            canvas.restore();
        }
    }

    /**
     * Draws the name centred in a translucent bar as wide as the slot, then the event icon row
     * directly below it.
     */
    private void drawPlayerName(Canvas canvas, String playerName, int goals, int assists) {
        int width, height;
        float textY;

        int savedCount = canvas.save();
        // Moves to the slot's left edge, padding below the shirt.
        canvas.translate(-(slotWidth / 2), padding);

        nameTextPaint.getTextBounds(playerName, 0, playerName.length(), textBounds);
        width = textBounds.width();
        height = (int) (nameTextPaint.descent() - nameTextPaint.ascent());

        int rectWidth = slotWidth / 2;
        int rectHeight = height + padding * 2;

        int centerRect = rectHeight / 2;

        // Centres the text vertically in the bar. With a text height of 40 (descent 8) and padding
        // 8, rectHeight is 56 and textY = 20 + 28 - 4 = 44.
        textY = height / 2 + centerRect - (nameTextPaint.descent() / 2.0f);

        canvas.drawRect(0, 0, slotWidth, rectHeight, backgroundPaint);
        // rectWidth is half the slot, so the name is centred on the slot.
        canvas.drawText(playerName, rectWidth - width / 2, textY, nameTextPaint);

        // This extra save is unwound together with the first one by restoreToCount.
        canvas.save();
        canvas.translate(0, rectHeight);
        drawEventIcons(canvas, goals, assists);

        canvas.restoreToCount(savedCount);
    }

    /**
     * Always draws the background strip, an icon high plus padding above and below, so every slot
     * keeps the same height; icons appear only for counts above zero.
     */
    private void drawEventIcons(Canvas canvas, int goals, int assists) {
        int iconRectHeight = iconSize + padding * 2;

        canvas.drawRect(0, 0, slotWidth, iconRectHeight, backgroundPaint);

        if (goals > 0 || assists > 0) {
            int groupCount = 0;
            int totalIconWidth = 0;
            String goalsString = "", assistsString = "";
            int goalsY = 0;
            int assistsY = 0;
            int goalsGroupWidth = 0;

            if (goals > 0) {
                groupCount++;
                goalsString = Integer.toString(goals);
                nameTextPaint.getTextBounds(goalsString, 0, goalsString.length(), textBounds);
                // A baseline half the text height below the strip's middle roughly centres the
                // digits.
                goalsY = iconRectHeight / 2 + textBounds.height() / 2;
                // A group is the icon, then padding, then the count text.
                goalsGroupWidth = iconSize + padding + textBounds.width();
                totalIconWidth += goalsGroupWidth;
            }

            if (assists > 0) {
                groupCount++;
                assistsString = Integer.toString(assists);
                nameTextPaint.getTextBounds(assistsString, 0, assistsString.length(), textBounds);
                assistsY = iconRectHeight / 2 + textBounds.height() / 2;
                totalIconWidth += iconSize + padding + textBounds.width();
            }

            canvas.save();

            int rectY = padding;
            int groupGap;

            if (groupCount == 1) {
                // Free width is split into equal gaps around the icon groups. With slotWidth 176
                // and two groups 40 wide, groupGap = 96 / 3 = 32, so the groups start at 32 and 104.
                groupGap = (slotWidth - totalIconWidth) / (groupCount + 1);
                textBounds.set(0, rectY, iconSize, iconSize + rectY);

                canvas.translate(groupGap, 0);

                canvas.drawBitmap(goals != -1 ? goalBitmap : assistBitmap, null, textBounds, null);

                canvas.drawText(goals != -1 ? goalsString : assistsString, iconSize + padding, goals != -1 ? goalsY : assistsY, nameTextPaint);
            } else {
                groupGap = (slotWidth - totalIconWidth) / (groupCount + 1);
                textBounds.set(0, rectY, iconSize, iconSize + rectY);
                canvas.translate(groupGap, 0);
                canvas.drawBitmap(goalBitmap, null, textBounds, bitmapPaint);
                canvas.drawText(goalsString, iconSize + padding, goalsY, nameTextPaint);

                // Moves from the first group's start past its width and one more gap, to the
                // second group's start.
                canvas.translate(groupGap + goalsGroupWidth, 0);
                canvas.drawBitmap(assistBitmap, null, textBounds, bitmapPaint);
                canvas.drawText(assistsString, iconSize + padding, assistsY, nameTextPaint);
            }

            canvas.restore();
        }
    }

    /**
     * Returns the x of a slot centre for position row i and line position j. The row is split into
     * totalColumns equal slots with equal gaps, and j is mapped to a column index within it.
     */
    private int computePlayerX(int[][] numbers, int lineupIndex, int i, int j) {
        int totalColumns = 4;
        int rowColumns;
        int column;

        // Slots in this row: one for the goalkeeper, five when the centre position is taken
        if (i == 0) {
            rowColumns = 1;
        } else if (i != 1 && i != 2) {
            if (numbers[i][2] != 0)
                rowColumns = 5;
            else
                rowColumns = 4;
        } else if (numbers[1][2] == 0 && numbers[2][2] == 0) {
            // Rows 1 and 2 share one width: five columns if either has a player at line position
            // 2, four otherwise.
            rowColumns = 4;
        } else {
            rowColumns = 5;
        }

        // countPlayers counts occupied line positions, not players, and rows 1 and 2 are counted
        // together. Line position 0 uses four-column spacing unless five or more positions are
        // occupied.
        if (j == 0) {
            int playerNum;
            if (i != 1 && i != 2) {
                playerNum = countPlayers(numbers, i);
            } else {
                playerNum = countPlayers(numbers, 1);
                playerNum += countPlayers(numbers, 2);
            }
            if (playerNum >= 5) {
                totalColumns = rowColumns;
            }
            column = 0;
        } else if (j == 1) {
            totalColumns = rowColumns;
            column = 1;
        } else if (j == 2) {
            totalColumns = rowColumns;
            // Line position 2 is the middle column of a five-column row; in the one-column row it
            // is column 0, which places it at the centre.
            column = rowColumns == 5 ? 2 : 0;
        } else if (j == 3) {
            totalColumns = rowColumns;
            column = rowColumns == 5 ? 3 : 2;
        } else if (j == 4) {
            // Line position 4 is the last column: index 4 in a five-column row, otherwise index 3
            // of four. Fewer than five occupied positions force four columns.
            int playerNum;
            if (i != 1 && i != 2) {
                playerNum = countPlayers(numbers, i);
            } else {
                playerNum = countPlayers(numbers, 1);
                playerNum += countPlayers(numbers, 2);
            }
            if (playerNum < 5) {
                rowColumns = 4;
            }
            if (rowColumns != 5) {
                totalColumns = 3;
            }
            column = totalColumns;
            totalColumns = rowColumns;
        } else {
            totalColumns = rowColumns;
            column = 0;
        }

        // Side player of both teams are not in the same side of pitch so reverse the column to opposite
        if (lineupIndex == 0) column = totalColumns - (column + 1);

        // Equal gaps at both edges and between slots. With pitchWidth 1000 and slotWidth 176, four
        // columns give a gap of 59 and centres 147, 382, 617, 852; five give a gap of 20 and
        // centres 108, 304, 500, 696, 892. For the home side, column 1 of 4 becomes column 2.
        int extraGap = (pitchWidth - slotWidth * totalColumns) / (totalColumns + 1);
        int x = slotWidth / 2 + extraGap;

        return (column * (extraGap + slotWidth) + x);
    }

    private int computePlayerY(int[][] numbers, int lineupIndex, int i, float[] rowWeights) {
        int paintY = 0;
        // Row 0 sits gap below the goal line, and row k sits rowWeights[k - 1] row steps of
        // cellHeight + verticalGap from there. Positions outside 0 to 6 give 0.
        if (i == 0) {
            paintY = gap;
        } else if (i == 1) {
            paintY = (int) ((cellHeight + verticalGap) * rowWeights[0]);
        } else if (i == 2) {
            paintY = (int) ((cellHeight + verticalGap) * rowWeights[1]);
        } else if (i == 3) {
            paintY = (int) ((cellHeight + verticalGap) * rowWeights[2]);
        } else if (i == 4) {
            paintY = (int) ((cellHeight + verticalGap) * rowWeights[3]);
        } else if (i == 5) {
            paintY = (int) ((cellHeight + verticalGap) * rowWeights[4]);
        } else if (i == 6) {
            paintY = (int) ((cellHeight + verticalGap) * rowWeights[5]);
        }
        // Mirroring puts the away team in the bottom half, facing the home team;
        // drawFormationPlayers pairs this with bottom-anchored slots.
        return (lineupIndex != 0) ? pitchHeight - paintY : paintY;
    }

    /**
     * Returns, for rows 1 to 6, the distance from row 0 in row steps. The defaults keep rows 1 and
     * 2 a quarter step apart and the others one step apart; space left by empty rows is shared out
     * evenly, so the occupied rows spread over the same depth.
     */
    private float[] computeRowWeights(int[][] numbers) {
        float weightSum = 0;
        // rows counts the occupied rows among 1, 3, 4, 5 and 6, which share the freed space; row 2
        // is not part of this count.
        int rows = 5;
        HashSet<Integer> rowIndices = new HashSet<>(Arrays.asList(1, 2, 3, 4, 5, 6));
        float[] rowWeights = {1, 1.25f, 2.25f, 3.25f, 4.25f, 5.25f};

        // weightSum gathers the freed spacing: a full step for row 1 and rows 3 to 6, a quarter
        // step for row 2.
        if (!hasPlayers(numbers, 1)) {
            rowIndices.remove(1);
            weightSum += 1;
            rows = 4;
        }
        if (!hasPlayers(numbers, 2)) {
            weightSum += 0.25f;
            rowIndices.remove(2);
        }
        if (!hasPlayers(numbers, 3)) {
            weightSum += 1;
            rowIndices.remove(3);
            rows--;
        }
        if (!hasPlayers(numbers, 4)) {
            weightSum += 1;
            rowIndices.remove(4);
            rows--;
        }
        if (!hasPlayers(numbers, 5)) {
            weightSum += 1;
            rowIndices.remove(5);
            rows--;
        }
        if (!hasPlayers(numbers, 6)) {
            weightSum += 1;
            rowIndices.remove(6);
            rows--;
        }

        // With no empty rows, the defaults are returned unchanged.
        if (Float.compare(weightSum, 0) > 0) {
            float unitReduction;
            if (!rowIndices.contains(1) && rowIndices.contains(2)) {
                rows++;
                // When row 1 is empty but row 2 is not, row 2 becomes a counted row and takes row
                // 1's place. With rows 2 to 5 occupied: weightSum 2, rows 4, unitReduction (2 - 1
                // + 0.25) / 4 = 0.3125, giving 1.3125, 1.3125, 2.625, 3.9375, 5.25, 5.25.
                unitReduction = (weightSum - 1 + 0.25f) / rows;
                rowWeights[0] = 1 + unitReduction;
                rowWeights[1] = rowWeights[0];
            } else {
                // With rows 1, 3 and 5 occupied: weightSum 2.25, rows 3, unitReduction 0.75,
                // giving 1.75, 1.75, 3.5, 3.5, 5.25, 5.25. If rows 1 to 6 are all empty, rows is 0
                // and unitReduction is infinite, but no weight uses it, so all six become 1.
                unitReduction = weightSum / rows;
                rowWeights[0] = rowIndices.contains(1) ? 1 + unitReduction : 1;
                rowWeights[1] = rowIndices.contains(2) ? rowWeights[0] + 0.25f : rowWeights[0];
            }
            // An empty row copies the weight of the row before it, so the next occupied row counts
            // its step from there.
            rowWeights[2] = rowIndices.contains(3) ? rowWeights[1] + 1 + unitReduction : rowWeights[1];
            rowWeights[3] = rowIndices.contains(4) ? rowWeights[2] + 1 + unitReduction : rowWeights[2];
            rowWeights[4] = rowIndices.contains(5) ? rowWeights[3] + 1 + unitReduction : rowWeights[3];
            rowWeights[5] = rowIndices.contains(6) ? rowWeights[4] + 1 + unitReduction : rowWeights[4];
        }
        return rowWeights;
    }

    /**
     * Counts the line positions in row i that hold at least one player, so two players at the same
     * line position count once.
     */
    private int countPlayers(int[][] numbers, int i) {
        int rowPlayers = 0;
        int j = 0;
        while (j < numbers[i].length) {
            if (numbers[i][j] > 0)
                rowPlayers++;

            j++;
        }
        return rowPlayers;
    }

    // Check if each row has at least one player
    private boolean hasPlayers(int[][] numbers, int i) {
        int j = 0;
        boolean hasPlayer = false;
        while (j < numbers[i].length) {
            if (numbers[i][j] > 0) {
                hasPlayer = true;
                break;
            }
            j++;
        }
        return hasPlayer;
    }

    /**
     * Full line height, from ascent (negative) to descent.
     */
    private int measureTextHeight(TextPaint paint) {
        return (int) (paint.descent() - paint.ascent());
    }

    private int getNameRowHeight() {
        return measureTextHeight(nameTextPaint) + padding * 2;
    }

    /**
     * Sum of the stacked parts of a slot: shirt, padding above the name bar, the name bar (text
     * plus two paddings) and the icon strip (icon plus two paddings).
     */
    private int computeCellHeight() {
        return shirtHeight + padding + getNameRowHeight() + iconSize + padding * 2;
    }

    // Truncate name to fit in slot, avoid name slip out of slot
    private String truncateName(String playerName) {
        String name = new String(playerName);
        // Leaves padding on each side inside the slot; TextUtils.ellipsize cuts the text with an
        // ellipsis when it is wider than this. A null name throws NullPointerException in the
        // String constructor above.
        int widthAbleToDraw = slotWidth - (padding * 2);
        name = (String) TextUtils.ellipsize(name, nameTextPaint, widthAbleToDraw, TextUtils.TruncateAt.END);

        return name;
    }
}
