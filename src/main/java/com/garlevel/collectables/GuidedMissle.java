/*
 * Drives a homing projectile that rides on its launching car until fired, then moves along a
 * straight LineWalker path and ends in a blast. Each update first recomputes the aim angle toward
 * the locked car's center or the path's end. It then advances the walker, builds a collision quad
 * from effect shape 3181 and tests it with SAT, applies damage, and sets showEffect so paint
 * switches from the flying effect to the blast effect. A locked missile tests only its target, and
 * only once the path ends; it re-aims the path at the target until it hits. An unlocked one tests
 * bot cars and the player car all along its flight. The instance removes itself from the engine's
 * used-weapon list whenever blastEffect reports it is over.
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
import com.garlevel.levels.LevelCreator;
import com.garlevel.sat.SAT;
import com.garlevel.util.LineWalker;
import com.garlevel.util.Util;

public class GuidedMissle extends Weapon {
    public static final int MISSLE_HEIGHT = 0;
    /**
     * Distance passed to walker.update each frame: 11 run through Util.getScaleValue with
     * Constants.Y_SCALE. Being static, it is shared by every guided missile.
     */
    public static int MISSLE_UPDATE_SPEED =Util.getScaleValue(11, Constants.Y_SCALE);

    /**
     * Straight path followed after firing. initPath restarts it, and update reads its current
     * point, its end point and whether it is over.
     */
    LineWalker walker = new LineWalker();

    /**
     * Homing target. When null, the missile flies to the walker's end and detonates there, hitting
     * only what it crosses on the way.
     */
    Car lockableCar = null;
    /**
     * Set on a hit or at the end of an unlocked path. Once set, paint draws blastEffect and update
     * stops moving the walker.
     */
    boolean showEffect = false;

    Effect effect, blastEffect;
    int width = 10, height = 10;

    /** Creates a new instance of GuidedMissle */
    public GuidedMissle(int id, int x, int y) {
        // Both effects come from the engine's effect group. If creation throws, the trace is
        // printed and construction still completes.
        super(id, x, y);
        try {
            effect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_GUIDED_MISSLE);
            blastEffect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_BOMB_BLAST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
    }
    public GuidedMissle(int id, int x, int y, int slot) {
        super(id, x, y);
        try {
            effect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_GUIDED_MISSLE);
            blastEffect = Engine.getInstance().getEffectGroup().createEffect(Constants.INDEX_EFFECT_BOMB_BLAST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Stores the given slot in the inherited slotOcupiedForDeathRace field.
        this.slotOcupiedForDeathRace=slot;
    }

    public void setLockableCar(Car car) {
        this.lockableCar = car;
    }

    public Car getLockableCar() {
        return lockableCar;
    }

    // For Missile..............
    public void initPath(int x1, int y1, int x2, int y2) {
        // Also called from update to re-aim a locked missile from its current point toward the
        // target's first corner point.
        walker.init(x1, y1, x2, y2);
    }


    public void paint(Engine engine, Canvas canvas, Paint paint) {
        // Nothing is drawn until the weapon is in use. x and y are world coordinates, so the
        // camera position is subtracted.
        if (useWeapon == true) {
            if (showEffect) {
                blastEffect.paint(canvas, x - Engine.CAMERA.getCamX(), y - Engine.CAMERA.getCamY(), false, paint);
            } else {
                // The drawn rotation is angle plus 90, wrapped by %360; for example, angle 300
                // draws at 30. A negative sum would stay negative, because Java's % keeps the
                // sign.
                effect.paint(canvas, x - Engine.CAMERA.getCamX(), y - Engine.CAMERA.getCamY(), true,
                        ((angle + 90) % 360), 0, 0, 0, paint);
            }

        }
    }

    /**
     * Heading toward the target or path end. It is recomputed at the start of every update, even
     * before firing, and paint reads it.
     */
    int angle;

    public void update(Engine engine) {
        // A locked car's center takes priority over the walker's end point as the aim point.
        if (lockableCar != null) {
            angle = CarUtil.getAngle(x, y, lockableCar.getCarCenterX(), lockableCar.getCarCenterY());
        } else {
            angle = CarUtil.getAngle(x, y, walker.getFinalX(), walker.getFinalY());
        }
        if (useWeapon == true) {

            // This check runs before any movement, so a missile whose blast has finished leaves
            // the used-weapon list in the same frame.
            if (blastEffect.isEffectOver()) {
                 showEffect = false;
                 engine.getUsedWeapons().removeElement(this);
            }
            // Advance along the straight path by the scaled speed; x and y follow the walker
            // until the missile has detonated.
            if (!showEffect) {
                // The position is copied from the walker each frame, so x and y always equal the
                // walker's current point while flying.
                walker.update(MISSLE_UPDATE_SPEED);
                setX(walker.getX());
                setY(walker.getY());
            }

            // At the path end, a locked missile tests its target and an unlocked one simply
            // detonates.
            if (walker.isOver()) {
                if (lockableCar != null) {
                    // Collision quad: the four points of effect shape 3181 offset by the missile
                    // position, with no rotation.
                    EPolygon polygon = (EPolygon) com.garlevel.effectengine.Util.findShape(engine.getEffectGroup(), 3181);
                    xCollisionPoints[0] = x + polygon.getXPoints()[0];
                    xCollisionPoints[1] = x + polygon.getXPoints()[1];
                    xCollisionPoints[2] = x + polygon.getXPoints()[2];
                    xCollisionPoints[3] = x + polygon.getXPoints()[3];

                    yCollisionPoints[0] = y + polygon.getYPoints()[0];
                    yCollisionPoints[1] = y + polygon.getYPoints()[1];
                    yCollisionPoints[2] = y + polygon.getYPoints()[2];
                    yCollisionPoints[3] = y + polygon.getYPoints()[3];



                    // A hit always shows the blast. Damage is applied once, guarded by attacked,
                    // and is skipped while the target's shield is on.
                    if (lockableCar != null && SAT.sat(xCollisionPoints, yCollisionPoints, lockableCar.getCurrentX(),
                                lockableCar.getCurrentY())) {
                        showEffect = true;
                        if (lockableCar != null && lockableCar.isShieldActive() == false && attacked == false) {
                            if (lockableCar.getHealth() > 0) {
                                if (!lockableCar.isShowHealthbar()) {
                                    lockableCar.setShowHealthbar(true);
                                }

                                // With MAX_LAPS at -1, damage always applies. Otherwise it applies
                                // only while the target's lap is at most MAX_LAPS; for example,
                                // lap 4 with MAX_LAPS 3 takes no damage.
                                if (Engine.MAX_LAPS == -1) {
                                    lockableCar.setHealth(lockableCar.getHealth() - (LevelCreator.DAMAGE_GUIDED_MISSILE));
                                } else {
                                    if (lockableCar.getCurrentLap() <= Engine.MAX_LAPS) {
                                        lockableCar.setHealth(lockableCar.getHealth() - (LevelCreator.DAMAGE_GUIDED_MISSILE));
                                    }
                                }
                                // The player gets kill credit only when the player launched the
                                // missile, and the cast then treats the target as a BotCar. Any
                                // non-player car brought to zero or below counts toward total
                                // eliminations; for example, health 20 minus a damage of 25 leaves
                                // -5.
                                if (lockableCar.getHealth() <= 0 && lockedBy.equals(engine.getCar())) {
                                    ((BotCar) lockableCar).setKilledByUser(true);
                                    Engine.CARS_DESTOYED++;
                                }
                                if (lockableCar.getHealth() <= 0 && !lockableCar.equals(engine.getCar())) {
                                    Engine.TOTAL_CARS_ELIMINATED++;
                                }
                            }
                            // Set even when the target's health was already zero, so later frames
                            // never damage it again.
                            attacked = true;
                        }
                    } else if (!showEffect) {
                        // Target moved away: retarget the path to its current position
                        initPath(x,y,lockableCar.getCurrentX()[0], lockableCar.getCurrentY()[0]);
                    }
                } else {
                     // An unlocked missile detonates at the path end without any collision test
                     // there.
                     showEffect = true;
                }
            } else {

                // Only unlocked missiles test collisions in flight; a locked one waits for the
                // path end.
                if (lockableCar == null) {
                    EPolygon polygon = (EPolygon) com.garlevel.effectengine.Util.findShape(engine.getEffectGroup(), 3181);
                    xCollisionPoints[0] = x + polygon.getXPoints()[0];
                    xCollisionPoints[1] = x + polygon.getXPoints()[1];
                    xCollisionPoints[2] = x + polygon.getXPoints()[2];
                    xCollisionPoints[3] = x + polygon.getXPoints()[3];

                    yCollisionPoints[0] = y + polygon.getYPoints()[0];
                    yCollisionPoints[1] = y + polygon.getYPoints()[1];
                    yCollisionPoints[2] = y + polygon.getYPoints()[2];
                    yCollisionPoints[3] = y + polygon.getYPoints()[3];
                    BotCar car;
                    // The launcher is skipped, and a cheap circle test of half CAR_RANGE comes
                    // before the SAT polygon test. The loop has no break, but attacked limits
                    // damage to one car.
                    for(int i = 0;i<engine.getBotCars().size();i++){
                        car = (BotCar)engine.getBotCars().elementAt(i);
                        if (car.equals(lockedBy)) {
                            continue;
                        }
                        if (CarUtil.isInCirce(xCollisionPoints, yCollisionPoints, car.getCarCenterX(),car.getCarCenterY(),  Car.CAR_RANGE >> 1)) {
                            if (SAT.sat(xCollisionPoints, yCollisionPoints, car.getCurrentX(), car.getCurrentY())) {
                                if (car != null && car.isShieldActive() == false && attacked == false) {
                                    if (car.getHealth() > 0) {

                                        if (!car.isShowHealthbar()) {
                                            car.setShowHealthbar(true);
                                        }
                                        if (Engine.MAX_LAPS == -1) {
                                            car.setHealth(car.getHealth() - (LevelCreator.DAMAGE_GUIDED_MISSILE));
                                        } else {
                                            if (car.getCurrentLap() <= Engine.MAX_LAPS) {
                                                car.setHealth(car.getHealth() - (LevelCreator.DAMAGE_GUIDED_MISSILE));
                                            }
                                        }

                                        // Kill credit to the player requires the player to be the
                                        // launcher. Every bot brought to zero counts toward total
                                        // eliminations.
                                        if (car.getHealth() <= 0) {
                                            if (lockedBy.equals(engine.getCar())) {
                                                car.setKilledByUser(true);
                                                Engine.CARS_DESTOYED++;
                                            }
                                            
                                        }
                                        if (car.getHealth() <= 0) {
                                            Engine.TOTAL_CARS_ELIMINATED++;
                                        }
                                    }
                                    attacked = true;
                                    showEffect = true;
                                }
                            }
                        }
                    }
                    
                    
                    // The player car is tested last with the same circle and SAT checks, unless it
                    // is the launcher. Damage to the player ignores the lap limit.
                    if (!engine.getCar().equals(lockedBy)
                            && CarUtil.isInCirce(xCollisionPoints, yCollisionPoints, engine.getCar().getCarCenterX(),
                                    engine.getCar().getCarCenterY(), Car.CAR_RANGE >> 1)
                            && SAT.sat(xCollisionPoints, yCollisionPoints, engine.getCar().getCurrentX(),
                                    engine.getCar().getCurrentY())) {
                        if (engine.getCar().isShieldActive() == false && attacked == false) {
                            if (!engine.getCar().isShowHealthbar()) {
                                engine.getCar().setShowHealthbar(true);
                            } engine.getCar().setShowHealthbar(true);
                            if (engine.getCar().getHealth() > 0) {
                                engine.getCar().setHealth(engine.getCar().getHealth() - (LevelCreator.DAMAGE_GUIDED_MISSILE));
                            }
                            attacked = true;
                            showEffect = true;
                        }
                    }
                     
                }
            }

        } else {
            // Before firing, the missile sits on its launcher's position and keeps its aim
            // current.
            if (lockedBy != null) {
                setX(lockedBy.getX());
                setY(lockedBy.getY());
                if (lockableCar != null) {
                    angle = CarUtil.getAngle(x, y, lockableCar.getCarCenterX(), lockableCar.getCarCenterY());
                } else {
                    angle = CarUtil.getAngle(x, y, walker.getFinalX(), walker.getFinalY());
                }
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

    /**
     * Before collection, this reports 500 less than the stored y; after collection, the stored y
     * itself.
     */
    public int getObjectPositionY() {
        if(!collected){
            return y - 500;
        } 
        
        return y;
    }
}
