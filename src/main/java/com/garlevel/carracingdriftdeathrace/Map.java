/*
 * Draws a track from 64 JPEG tiles. loadMap reads them into bitmapVector. paintMap blanks the
 * screen and draws the visible tiles, scaled by resource directory and offset by Engine.CAMERA.
 * unloadMap recycles them. Maps 0, 2 and 4 are laid out as 4 rows of 16 and maps 1 and 3 as 16
 * rows of 4, each centred on world origin. loadMap must run before paintMap, because the tile size
 * is read from element 0.
 */
package com.garlevel.carracingdriftdeathrace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.garlevel.customControls.SelectedMap;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.Resources;

import java.util.Vector;

public class Map {

    Matrix matrix = new Matrix();

    public Map() {
        
    }

    public void loadMap(int number) {
        // The argument is zero-based but file names are one-based: number 0 loads map_1_1.jpg
        // through map_1_64.jpg.
        number += 1;
        Bitmap bitmap;
        for (int k = 0; k < 64; k++) {
            // A tile that fails to load is skipped, so the vector can hold fewer than 64 and later
            // tiles shift into earlier grid slots.
            try {
                bitmap = Resources.createImage("map_" + number + "_" + (k + 1) + ".jpg",true);
                bitmapVector.add(bitmap);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    public void paintMap(Canvas c , Paint p ) {
                // For any other selectedMap value nothing is drawn, not even the black fill.
                if (SelectedMap.selectedMap == 0 || SelectedMap.selectedMap == 2|| SelectedMap.selectedMap == 4) {
            float tileWidth = (float)((Bitmap) bitmapVector.elementAt(0)).getWidth();
            float tileHeight = (float)((Bitmap) bitmapVector.elementAt(0)).getHeight();
                    // Only "mres" keeps 165.43, because the last branch excludes it; any other
                    // unlisted directory gets 200. A 100 px tile under "xres" becomes 300 px.
                    float fillPercentage = 165.43f;
                    if (Resources.getResDirectory().equals("lres")) {
                        fillPercentage = 93.33f;
                    } else  if (Resources.getResDirectory().equals("xres")) {
                        fillPercentage =300f;
                    }else  if (Resources.getResDirectory().equals("xhres")) {
                        fillPercentage =450f;
                    }else if (Resources.getResDirectory().equals("xlarges")) {
                        fillPercentage = 600f;
                    } else if (!Resources.getResDirectory().equals("mres")) {
                        fillPercentage = 200f;
                    }

                    tileWidth = tileWidth * fillPercentage / 100;
                    tileHeight = tileHeight * fillPercentage / 100;
                    // The grid starts 8 tiles left of and 2 tiles above world origin, minus the
                    // camera position, which centres the 16 by 4 grid; with 200 px tiles and the
                    // camera at 0,0 it starts at -1600, -400.
                    int startX = -(Engine.CAMERA.getCamX() + (int) (8 * tileWidth));

                    int startY = -(Engine.CAMERA.getCamY() + (int) (2 * tileHeight));

        p.setColor(Color.BLACK);
        GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,Constants.SCREEN_HEIGHT,c,p);

                    int drawnX = startX;

                    // tiles are laid out 16 per row
                    for (int i = 0; i < bitmapVector.size(); i++)
                    {

                        Bitmap drawnBitmap = (Bitmap)bitmapVector.elementAt(i);

                        // Tests the tile in world coordinates against the camera's screen-sized
                        // rectangle; skipped tiles still advance the layout below.
                        if(isShapeEnteredInScreen(Engine.CAMERA.getCamX(), Engine.CAMERA.getCamY(), Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, drawnX+ Engine.CAMERA.getCamX(), startY+ Engine.CAMERA.getCamY(),(int) tileWidth, (int) tileHeight)) {
                            // Scaling before translating places the scaled tile's corner at
                            // drawnX, startY; the reset stops transforms stacking onto the next
                            // tile.
                            matrix.postScale(fillPercentage / 100, fillPercentage / 100);
                            matrix.postTranslate(drawnX, startY);
                            c.drawBitmap(drawnBitmap,matrix, null);
                            matrix.reset();
                        }

                        drawnX += (int) tileWidth;
                        // Tiles 15, 31 and 47 end a row, giving 4 rows of 16; x returns to startX
                        // and y moves down one tile.
                        if (i == 15 || i == 31 || i == 47) {
                            startY += (int) tileHeight;

                            drawnX = startX;
                        }




                    }



        } else if (SelectedMap.selectedMap == 1 || SelectedMap.selectedMap == 3) {
            float tileWidth = (float)((Bitmap) bitmapVector.elementAt(0)).getWidth();
            float tileHeight = (float)((Bitmap) bitmapVector.elementAt(0)).getHeight();
            float fillPercentage = getFillPercentage();

            tileWidth = tileWidth * fillPercentage / 100;
            tileHeight = tileHeight * fillPercentage / 100;
            // Centring a 4 by 16 grid needs 2 tiles left and 8 tiles up.
            int startX = -(Engine.CAMERA.getCamX() + (int) (2 * tileWidth));

            int startY = -(Engine.CAMERA.getCamY() + (int) (8 * tileHeight));

            p.setColor(Color.BLACK);
            GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH,Constants.SCREEN_HEIGHT,c,p);


            int drawnX = startX;

            // tiles are laid out 4 per row
            for (int i = 0; i < bitmapVector.size(); i++)
            {

                Bitmap drawnBitmap = (Bitmap)bitmapVector.elementAt(i);

                if(isShapeEnteredInScreen(Engine.CAMERA.getCamX(), Engine.CAMERA.getCamY(), Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, drawnX+ Engine.CAMERA.getCamX(), startY+ Engine.CAMERA.getCamY(),(int) tileWidth, (int) tileHeight)) {
                    matrix.postScale(fillPercentage / 100, fillPercentage / 100);
                    matrix.postTranslate(drawnX, startY);
                    c.drawBitmap(drawnBitmap,matrix, null);
                    matrix.reset();
                }
                drawnX += (int) tileWidth;
                // Every index with i % 4 == 3 up to 59 ends a row, giving 16 rows of 4; tile 63 is
                // last and needs no wrap.
                if (i == 3 || i == 7 || i == 11 || i == 15 || i == 19 || i == 23 || i == 27 || i == 31||i == 35 || i == 39 || i == 43 || i == 47|| i == 51 || i == 55 || i == 59) {
                    startY += (int) tileHeight;

                    drawnX = startX;
                }






            }

        }

        // Leaves the shared matrix at identity even when no tile was drawn.
        matrix.reset();
    }

    float getFillPercentage() {
        float percent = 165.43f;
		if (Resources.getResDirectory().equals("lres")) {
            percent = 93.33f;
        }else  if (Resources.getResDirectory().equals("xres")) {
            percent =300;
        }else  if (Resources.getResDirectory().equals("xhres")) {
            percent =450;
        }else if (Resources.getResDirectory().equals("xlarges")) {
            percent= 600;
        } else if (!Resources.getResDirectory().equals("mres")) {
            percent = 200;
        }
        return percent;
    }

    public void unloadMap(int number) {



        // Each bitmap is recycled and its slot nulled before the vector is cleared; a recycled
        // bitmap cannot be drawn, so paintMap needs a new loadMap first.
        for(int i=0 ; i < bitmapVector.size() ; i++) {
            
            ((Bitmap)bitmapVector.elementAt(i)).recycle();
            bitmapVector.setElementAt(null,i);
        }
        bitmapVector.removeAllElements();
    }

    Vector bitmapVector = new Vector();

    /**
     * Inclusive overlap test, so touching edges count as on screen: a tile at x -100 with width
     * 100 is drawn for a screen starting at 0.
     */
    public boolean isShapeEnteredInScreen(int scrx, int scry, int screenW, int screenH, int x, int y, int w, int h) {
        return (((x + w) >= scrx) && (x <= scrx + screenW) && ((y + h) >= scry && y <= scry + screenH));
    }

}
