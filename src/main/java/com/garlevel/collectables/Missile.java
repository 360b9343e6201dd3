/*
 * Runs a straight-flying missile that leaves a trail of fading dots and is removed from the
 * engine's used-weapon list on a hit or at its path's end. On the first update it builds a
 * LineWalker from its position to a point SCREEN_WIDTH away. That point lies along its own angle,
 * or along the locked car's heading at that moment; later updates advance the walker by
 * missleSpeed. In each flying frame it ages the existing dots, rebuilds a rotated collision quad
 * from effect shape 2756 and drops a new dot. It then tests bot cars and the player car with a
 * circle check followed by SAT, damaging a car and pushing it by SAT's returned offset.
 */
package com.garlevel.collectables;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.carracingdriftdeathrace.BotCar;
import com.garlevel.carracingdriftdeathrace.Car;
import com.garlevel.carracingdriftdeathrace.CarUtil;
import com.garlevel.carracingdriftdeathrace.Constants;
import com.garlevel.carracingdriftdeathrace.Engine;
import com.garlevel.effectengine.EPolygon;
import com.garlevel.effectengine.Effect;
import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.levels.LevelCreator;
import com.garlevel.sat.SAT;
import com.garlevel.util.LineWalker;
import com.garlevel.util.Util;

import java.util.Vector;

public class Missile extends Weapon {

    /**
     * Walker step per update: 10 run through Util.getScaleValue with Constants.Y_SCALE.
     */
    public int missleSpeed = Util.getScaleValue(10, Constants.Y_SCALE);
    /**
     * When set, only the launch direction changes: the path follows this car's heading at the
     * first update and is never re-aimed afterward.
     */
    Car locableCar = null;
    /**
     * Created on the first update; null until then, which is how update knows the missile has just
     * launched.
     */
    LineWalker waliker;
    int width, height;
    Effect effect;
    /**
     * Holds MissleTrail dots. Each dot is aged every flying frame and removes itself once its
     * radius drops below zero.
     */
    Vector trailVector;
    /**
     * Used to rotate the drawing and the collision quad; it is also the flight direction when no
     * car is locked.
     */
    int angle;
    /**
     * Path end for the unlocked case, computed once at launch.
     */
    int finalx, finaly;

    /** Creates a new instance of Missile */
    public Missile(int id, int x, int y) {
        // The effect and the trail list are created inside the try. An exception is printed, and
        // construction continues.
        super(id, x, y);
        try {
            width = 10;
            height = 10;
            effect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_MISSLE);
            trailVector = new Vector();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Missile(int id, int x, int y, int angle) {
        super(id, x, y);
        this.angle = angle;
        try {
            width = 10;
            height = 10;
            effect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_MISSLE);
            trailVector = new Vector();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLocableCar(Car car) {
        this.locableCar = car;
    }

    public Vector getTrailVector() {
        return trailVector;
    }

    void addTrail(int x, int y) {
        // Dots hold world coordinates; paintTrail subtracts the camera position when drawing.
        trailVector.addElement(new MissleTrail(x, y));
    }

    /**
     * Each call replaces the walker, which restarts the path from (x1, y1).
     */
    public void initLianeWalker(int x1, int y1, int x2, int y2) {
        waliker = new LineWalker();
        waliker.init(x1, y1, x2, y2);
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void paint(Engine engine, Canvas canvas, Paint paint) {
        if (useWeapon == true) {
            if (useWeapon == true) {
                // The sprite is drawn camera-relative, rotated by (angle + 90) % 360, and the
                // trail dots follow it. Each dot sets its own color and resets the Paint
                // afterward.
                effect.paint(canvas, x - Engine.CAMERA.getCamX(), y - Engine.CAMERA.getCamY(), true,
                        ((angle + 90) % 360), 0, 0, 0, paint);

                paint.setColor(0xff00ff00);
                for (int i = 0; i < trailVector.size(); i++) {
                    ((MissleTrail) (trailVector.elementAt(i))).paintTrail(canvas, paint);
                }

            }
        }
    }

    public void update(Engine engine) {
        if (useWeapon == true) {
            if (locableCar == null) {
                // First update only: aims at a point SCREEN_WIDTH away along angle. CarUtil's trig
                // value is multiplied and shifted right by 14, so a value of 8192 with
                // SCREEN_WIDTH 800 gives an offset of 400.
                if (waliker == null) {
                    finalx = x + ((Constants.SCREEN_WIDTH * CarUtil.cos(angle)) >> 14);
                    finaly = y + ((Constants.SCREEN_WIDTH * CarUtil.sin(angle)) >> 14);
                    initLianeWalker(x, y, finalx, finaly);

                }
                waliker.update(missleSpeed);
                x = waliker.getX();
                y = waliker.getY();
                // Trail and collision work happen only while the walker is still moving. In the
                // frame it finishes, the missile is removed instead.
                if (!waliker.isOver()) {
                    // Existing dots are aged before the new one is added, so a fresh dot starts at
                    // full alpha and radius.
                    for (int i = 0; i < trailVector.size(); i++) {
                        ((MissleTrail) (trailVector.elementAt(i))).update(this);
                    }

                    // Quad from effect shape 2756, offset to the missile position and rotated
                    // about (x, y) by the same angle + 90 used for drawing.
                    EPolygon polygon = (EPolygon) com.garlevel.effectengine.Util.findShape(engine.getEffectGroup(), 2756);
                    xCollisionPoints[0] = x + polygon.getXPoints()[0];
                    xCollisionPoints[1] = x + polygon.getXPoints()[1];
                    xCollisionPoints[2] = x + polygon.getXPoints()[2];
                    xCollisionPoints[3] = x + polygon.getXPoints()[3];

                    yCollisionPoints[0] = y + polygon.getYPoints()[0];
                    yCollisionPoints[1] = y + polygon.getYPoints()[1];
                    yCollisionPoints[2] = y + polygon.getYPoints()[2];
                    yCollisionPoints[3] = y + polygon.getYPoints()[3];

                    CarUtil.rotatePoly(xCollisionPoints, yCollisionPoints, x, y, angle + 90);

                    // The new dot goes at the midpoint of quad corners 2 and 3; for example, (10,
                    // 4) and (14, 8) give (12, 6).
                    addTrail((xCollisionPoints[2] + xCollisionPoints[3]) >> 1, (yCollisionPoints[2] + yCollisionPoints[3]) >> 1);

                    BotCar car;
                    // Skips the launcher, filters with a circle of half CAR_RANGE, then runs SAT
                    // on the remaining cars.
                    for(int i = 0;i<engine.getBotCars().size();i++){
                        car = (BotCar)engine.getBotCars().elementAt(i);
                        if (car.equals(lockedBy)) {
                            continue;
                        }
                        if (CarUtil.isInCirce(xCollisionPoints, yCollisionPoints, car.getCarCenterX(),car.getCarCenterY(),  Car.CAR_RANGE >> 1)) {
                            if (SAT.sat(xCollisionPoints, yCollisionPoints, car.getCurrentX(), car.getCurrentY())) {
                                // Damage applies once and never through a shield, but any SAT hit
                                // removes the missile and ends the bot loop.
                                if (car != null && car.isShieldActive() == false && attacked == false) {
                                    if (car.getHealth() > 0) {

                                        car.setShowHealthbar(true);
                                        car.setTintColor(0xffff0000);
                                        if (Engine.MAX_LAPS == -1) {
                                            car.setHealth(car.getHealth() - (LevelCreator.DAMAGE_MISSILE));
                                        } else {
                                            if (car.getCurrentLap() <= Engine.MAX_LAPS) {
                                                car.setHealth(car.getHealth() - (LevelCreator.DAMAGE_MISSILE));
                                            }
                                        }

                                        // On a kill by the player's missile, the bot is shifted by
                                        // SAT.getNewCenter(), read right after the SAT call for
                                        // this car. Its coordinates are refreshed before kill
                                        // credit is recorded.
                                        if (car.getHealth() <= 0) {
                                            if (lockedBy.equals(engine.getCar())) {
                                                car.setX(SAT.getNewCenter()[0] + car.getX());
                                                car.setY(SAT.getNewCenter()[1] + car.getY());
                                                car.updateCoordinates();
                                                car.setKilledByUser(true);
                                                Engine.CARS_DESTOYED++;
                                            }
                                            
                                        }
                                        // Every bot brought to zero or below counts toward total
                                        // eliminations, whoever launched the missile.
                                        if (car.getHealth() <= 0) {
                                            Engine.TOTAL_CARS_ELIMINATED++;
                                        }
                                    }
                                    attacked = true;
                                }
                                // Removal happens even when a shield blocked the damage. The break
                                // stops testing further bots, but the player test below still runs
                                // this frame and is kept from damaging only if attacked was set.
                                engine.getUsedWeapons().removeElement(this);
                                break;
                            }
                        }
                    }
                    
                    // SAT.sat is the last condition, so the getNewCenter result used below belongs
                    // to the player car.
                    if (!engine.getCar().equals(lockedBy)
                            && CarUtil.isInCirce(xCollisionPoints, yCollisionPoints, engine.getCar().getCarCenterX(),
                                    engine.getCar().getCarCenterY(), Car.CAR_RANGE >> 1)
                            && SAT.sat(xCollisionPoints, yCollisionPoints, engine.getCar().getCurrentX(),
                                    engine.getCar().getCurrentY())) {
                        // Health drops only while positive, but the health bar, red tint and push
                        // apply on every unshielded first hit.
                        if (engine.getCar().isShieldActive() == false && attacked == false) {
                            if (engine.getCar().getHealth() > 0) {
                                engine.getCar().setHealth(engine.getCar().getHealth() - (LevelCreator.DAMAGE_MISSILE));
                            }
                            engine.getCar().setShowHealthbar(true);
                            engine.getCar().setTintColor(0xffff0000);
                            engine.getCar().setX(SAT.getNewCenter()[0] + engine.getCar().getX());
                            engine.getCar().setY(SAT.getNewCenter()[1] + engine.getCar().getY());
                            engine.getCar().updateCoordinates();
                            attacked = true;
                        }
                        // A hit on the player removes the missile even when a shield blocks the
                        // effects.
                        engine.getUsedWeapons().removeElement(this);
                    }

                } else {
                    // The path ended without a hit, so the missile expires.
                    engine.getUsedWeapons().removeElement(this);
                }

            } else {
                // Locked launch: the direction comes from the locked car's heading at this moment.
                // angle is left unchanged, so drawing and the collision quad still use the
                // missile's own angle.
                if (waliker == null) {
                    int tempx;
                    int tempy;

                    tempx = x + ((Constants.SCREEN_WIDTH * CarUtil.cos(locableCar.getCurrentAngle())) >> 14);
                    tempy = y + ((Constants.SCREEN_WIDTH * CarUtil.sin(locableCar.getCurrentAngle())) >> 14);
                    
                    initLianeWalker(x, y, tempx, tempy);
                }
                waliker.update(missleSpeed);
                x = waliker.getX();
                y = waliker.getY();
                // From here on, flight, trail and collision handling match the unlocked branch
                // step for step.
                if (!waliker.isOver()) {
                    for (int i = 0; i < trailVector.size(); i++) {
                        ((MissleTrail) (trailVector.elementAt(i))).update(this);
                    }

                    EPolygon polygon = (EPolygon) com.garlevel.effectengine.Util.findShape(engine.getEffectGroup(), 2756);
                    xCollisionPoints[0] = x + polygon.getXPoints()[0];
                    xCollisionPoints[1] = x + polygon.getXPoints()[1];
                    xCollisionPoints[2] = x + polygon.getXPoints()[2];
                    xCollisionPoints[3] = x + polygon.getXPoints()[3];

                    yCollisionPoints[0] = y + polygon.getYPoints()[0];
                    yCollisionPoints[1] = y + polygon.getYPoints()[1];
                    yCollisionPoints[2] = y + polygon.getYPoints()[2];
                    yCollisionPoints[3] = y + polygon.getYPoints()[3];

                    CarUtil.rotatePoly(xCollisionPoints, yCollisionPoints, x, y, angle + 90);

                    addTrail((xCollisionPoints[2] + xCollisionPoints[3]) >> 1, (yCollisionPoints[2] + yCollisionPoints[3]) >> 1);

                    BotCar car;
                    for(int i = 0;i<engine.getBotCars().size();i++){
                        car = (BotCar)engine.getBotCars().elementAt(i);
                        if (car.equals(lockedBy)) {
                            continue;
                        }
                        if (CarUtil.isInCirce(xCollisionPoints, yCollisionPoints, car.getCarCenterX(),car.getCarCenterY(),  Car.CAR_RANGE >> 1)) {
                            if (SAT.sat(xCollisionPoints, yCollisionPoints, car.getCurrentX(), car.getCurrentY())) {
                                if (car != null && car.isShieldActive() == false && attacked == false) {
                                    if (car.getHealth() > 0) {

                                        car.setShowHealthbar(true);
                                        car.setTintColor(0xffff0000);
                                        if (Engine.MAX_LAPS == -1) {
                                            car.setHealth(car.getHealth() - (LevelCreator.DAMAGE_MISSILE));
                                        } else {
                                            if (car.getCurrentLap() <= Engine.MAX_LAPS) {
                                                car.setHealth(car.getHealth() - (LevelCreator.DAMAGE_MISSILE));
                                            }
                                        }

                                        if (car.getHealth() <= 0) {
                                            if (lockedBy.equals(engine.getCar())) {
                                                car.setX(SAT.getNewCenter()[0] + car.getX());
                                                car.setY(SAT.getNewCenter()[1] + car.getY());
                                                car.updateCoordinates();
                                                car.setKilledByUser(true);
                                                Engine.CARS_DESTOYED++;
                                            }
                                            
                                        }
                                        if (car.getHealth() <= 0) {
                                            Engine.TOTAL_CARS_ELIMINATED++;
                                        }
                                    }
                                    attacked = true;
                                }
                                engine.getUsedWeapons().removeElement(this);
                                break;
                            }
                        }
                    }
                    
                    if (!engine.getCar().equals(lockedBy)
                            && CarUtil.isInCirce(xCollisionPoints, yCollisionPoints, engine.getCar().getCarCenterX(),
                                    engine.getCar().getCarCenterY(), Car.CAR_RANGE >> 1)
                            && SAT.sat(xCollisionPoints, yCollisionPoints, engine.getCar().getCurrentX(),
                                    engine.getCar().getCurrentY())) {
                        if (engine.getCar().isShieldActive() == false && attacked == false) {
                            if (engine.getCar().getHealth() > 0) {
                                engine.getCar().setHealth(engine.getCar().getHealth() - (LevelCreator.DAMAGE_MISSILE));
                            }
                            engine.getCar().setShowHealthbar(true);
                            engine.getCar().setTintColor(0xffff0000);
                            engine.getCar().setX(SAT.getNewCenter()[0] + engine.getCar().getX());
                            engine.getCar().setY(SAT.getNewCenter()[1] + engine.getCar().getY());
                            engine.getCar().updateCoordinates();
                            attacked = true;
                        }
                        engine.getUsedWeapons().removeElement(this);
                    }

                } else {
                    engine.getUsedWeapons().removeElement(this);
                }
            }

        }
    }

    /**
     * A fading dot. Every third update lowers its alpha by 100 and shrinks its radius by one
     * scaled unit.
     */
    class MissleTrail {

        int timer;
        /**
         * The fade fires when timer exceeds this value, which happens on every third update.
         */
        int maxTimer = 2;
        int radius = com.garlevel.effectengine.Util.getScaleValue(3, Constants.Y_SCALE);
        int alpha = 255;
        int x;
        int y;

        public MissleTrail(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public void paintTrail(Canvas canvas, Paint paint) {
            paint.setColor(0xffffD700);
            paint.setStyle(Paint.Style.FILL);
            // Alpha goes negative after three fades (255, 155, 55, -45), so it is clamped to 0 for
            // drawing.
            if (alpha >= 0) {
                paint.setAlpha(alpha);
            } else {
                paint.setAlpha(0);
            }
            // Only positive radii are drawn. fillArc gets the dot's bounding box in camera space,
            // with the top-left corner found by subtracting the radius.
            if (radius > 0) {
                GraphicsUtil.fillArc(canvas, x - Engine.CAMERA.getCamX() - radius, y - Engine.CAMERA.getCamY()
                        - radius, radius * 2, radius * 2, 0, 360, paint);
            }
            // Resets the shared Paint so color, style and alpha do not carry over to later
            // drawing.
            paint.reset();
        }

        public void update(Missile missle) {
            timer++;
            // Removal comes on the first update after the radius falls below zero. For example, a
            // radius of 3 with a step of 1 goes 3, 2, 1, 0, -1 over four fades.
            if (radius < 0) {
                missle.getTrailVector().remove(this);
            }
            if (timer > maxTimer) {
                timer = 0;
                // Alpha and radius shrink together, so after three fades the dot is fully
                // transparent even while it is still drawn.
                alpha -= 100;
                radius -= com.garlevel.effectengine.Util.getScaleValue(1, Constants.Y_SCALE);
            }
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getObjectPositionY() {
        // Reports the stored y whether or not the missile was collected.
        return this.y;
    }
}
