/*
 * An on-screen steering joystick: a touch that lands inside the outer radius grabs the knob, and
 * drags move the knob with the finger, clamped onto the rim once the finger leaves that circle. A
 * release snaps the knob back to rest and sets the car's speed. The pointer methods only record
 * the knob position in currentX/currentY. Each update call then turns the knob's offset from the
 * centre into a whole-degree angle and passes it to the locked object, so steering follows the
 * frame loop rather than the touch events. paint draws the wheel rotated to the car's heading,
 * then the ball at the knob. The fixed-point sine and cosine tables and the two radii are static,
 * so every instance shares them.
 */
package com.garlevel.carracingdriftdeathrace;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;

/**
 * The pressed state is a simple two-step cycle: only pointerPressed sets isJoyStickPressed, and
 * only pointerReleased clears it. Drags and update calls do nothing outside that window.
 */
public class JoyStick {

    // Cosine and sine per whole degree, fixed point scaled by 1 << 14
    private static int[] cos_tabel;
    private static int[] sin_tabel;

    /**
     * Rest position of the knob and wheel, fixed at construction. Every press, drag and release
     * resets the centre to it.
     */
    int xFinal, yFinal;

    /**
     * Defaults that only hold until the first JoyStick is built. They are public and static, so
     * code elsewhere sees the image-based values after that.
     */
    public static int INNER_RADIUS = 40;
    public static int OUTER_RADIUS = 120;

    /**
     * Centre of the hit circle and of the wheel drawing. Every assignment in this class sets it to
     * xFinal/yFinal, so the drag code can measure from either pair and get the same answer.
     */
    private int joyStickCenterX, joyStickCenterY;
    /**
     * Knob position: drawn by drawBall and read by update to derive the steer angle.
     */
    private int currentX, currentY;
    private boolean isJoyStickPressed = false;

    private int MOVEMENT_DISTANCE = 10;
    /**
     * Dead zone for update, in the approximate units of getApproxDistance: a knob offset of 4 or
     * less sends no steer angle.
     */
    private int AVOIDABLE_SHIF    =    4;

    /**
     * One matrix is reused on every frame to avoid an allocation per draw. paintSteerAngle must
     * reset it after each use.
     */
    Matrix matrix = new Matrix();

    public JoyStick(int xFinal, int yFinal) {
        this.xFinal = xFinal;
        this.currentX = xFinal;
        this.joyStickCenterX = currentX;

        this.yFinal = yFinal;
        this.currentY = yFinal;
        this.joyStickCenterY = currentY;

        // These are static, so every JoyStick shares them, and the last instance constructed sets
        // them for all. The Constants images must be loaded before construction. The outer radius
        // is half the width of the steering image, and the inner radius half the width of the
        // ball.
        OUTER_RADIUS = Constants.STEERING.getWidth() >> 1;
        INNER_RADIUS = Constants.STEERING_BALL.getWidth() >> 1;

    }

    public static int cos(int angle) {
        // Java's % keeps the sign of the dividend, so -30 % 360 is -30. The loop lifts it to 330,
        // and because the remainder is above -360 it runs at most once. cos(-30) therefore returns
        // cos_tabel[330] = 14189.
        int newAngle = (angle % 360);
        while (newAngle < 0) {
            newAngle += 360;
        }
        return cos_tabel[newAngle];
    }

    private void drawSteering(Canvas g, int x, int y, int radius) {
        // Draws the wheel centred on (x, y), rotated to the car's current angle.
        paintSteerAngle(g, x, y);
    }

    private void drawBall(Canvas g, int x, int y, int radius) {
        // Whether (x, y) ends up as the bitmap's centre or its corner is decided by
        // GraphicsUtil.drawBitmap, along with the 80 and null passed through as given.
        GraphicsUtil.drawBitmap(g, Constants.STEERING_BALL.getImage(), x, y, 80, null);
    }

    // Approximate distance between two points using shifts only
    public static int getApproxDistance(int x1, int y1, int x2, int y2) {
        int dx = Math.abs(x1 - x2);
        int dy = Math.abs(y1 - y2);
        // The shift formula below weights its first term more heavily, so dx must hold the longer
        // leg.
        if (dx < dy) {
            // XOR swap: the three steps exchange dx and dy without a temporary. Equal legs never
            // enter the branch, so the swap never runs on equal values.
            dx = dx ^ dy;
            dy = dx ^ dy;
            dx = dx ^ dy;
        }
        // The shift terms reduce to dx * 246 + dy * 102, and >> 8 turns that into about 0.96 of
        // the longer leg plus 0.40 of the shorter. For (0,0) to (3,4): dx = 4, dy = 3, 984 + 306 =
        // 1290, and 1290 >> 8 = 5. Along one axis it reads slightly short: (10,0) gives 2460 >> 8
        // = 9.
        return (dx * 256 + dx * 8 - (dx << 4) - (dx << 1) + dy * 128 - (dy << 5) + (dy << 3) - (dy << 1)) >> 8;
    }

    // Approximate angle in degrees (0..359) of the line from (x1, y1) to (x2, y2)
    public static int getAngle(int x1, int y1, int x2, int y2) {
        // Canvas y grows downward, so a positive dy means below the start point and the angle
        // turns clockwise on screen. The points must differ: with dx = dy = 0 the first divisor is
        // zero and integer division throws ArithmeticException. update only calls this after its
        // distance check.
        int dx = x2 - x1;
        int dy = y2 - y1;
        int absDy = Math.abs(dy);
        int angle;
        // For dx >= 0 the divisor dx + absDy is zero only for equal points, and for dx < 0 the
        // divisor absDy - dx is always positive. Traces: to (10,0) gives 12873 - 12873 = 0, and to
        // (0,10) gives 12873 + 12873 = 25746. The products stay within int for screen-sized
        // offsets.
        if (dx >= 0)
            angle = (12873 - ((dx - absDy) * 12873) / (dx + absDy));
        else
            angle = (38619 - ((dx + absDy) * 12873) / (absDy - dx));

        // The branches above use only absDy, so points above the start are handled by mirroring
        // the sign here.
        angle = (dy < 0) ? -angle : angle;

        // The multiply and shift scale the result to whole degrees, flooring. 25746 * 57 =
        // 1467522, and >> 14 gives 89. To (-10,0): 51492 * 57 >> 14 = 179. To (10,10): 12873 * 57
        // >> 14 = 44, so a diagonal reads one degree low. On negatives, >> floors toward minus
        // infinity: -733761 >> 14 = -45.
        angle = (angle * 57) >> 14;
        // Wraps negatives into 0..359, so the (10,-10) case becomes -45 + 360 = 315.
        return (angle < 0) ? angle + 360 : angle;
    }

    private void paintSteerAngle(Canvas g, int x, int y) {
        // Post-operations apply after what is already in the matrix, so the order matters. First
        // the image centre moves to the origin, then the rotation turns it about that centre, then
        // it moves to (x, y). Reversing the steps would swing the image around the screen origin.
        matrix.postTranslate(-Constants.STEERING.getWidth() / 2, -Constants.STEERING.getHeight() / 2);
        // postRotate takes degrees. The 90 is added to the car's current angle before rotating the
        // wheel image.
        matrix.postRotate(Engine.getInstance().getCar().getCurrentAngle() + 90);
        matrix.postTranslate(x, y);
        g.drawBitmap(Constants.STEERING.getImage(), matrix, null);
        // The matrix field persists between frames. Without this reset, each frame's translations
        // and rotations would stack on the last and the wheel would drift and spin.
        matrix.reset();

    }

    public static int sin(int angle) {
        // Same normalisation as cos: sin(-90) becomes index 270, giving -16384, and sin(450)
        // becomes index 90, giving 16384.
        int newAngle = (angle % 360);
        while (newAngle < 0) {
            newAngle += 360;
        }
        return sin_tabel[newAngle];
    }

    /**
     * The wheel is drawn first so the ball lands on top of it.
     */
    public void paint(Canvas g, Paint paint) {

        drawSteering(g, joyStickCenterX, joyStickCenterY, OUTER_RADIUS);
        drawBall(g, currentX, currentY, INNER_RADIUS);

    }

    /**
     * While a press is active this returns true wherever the finger goes, so the caller treats the
     * drag as consumed. Drags that never started on the joystick return false.
     */
    public boolean pointerDragged(int x, int y) {

        if (isJoyStickPressed) {

            // The doubled radius is halved again inside isCollisionWithinCircle, so the test
            // radius is OUTER_RADIUS. With 120, a finger 119 pixels from the centre counts as
            // inside and one at 120 does not, because the test is a strict <.
            if (isCollisionWithinCircle(joyStickCenterX, joyStickCenterY, OUTER_RADIUS << 1, x, y)) {
                joyStickCenterX = xFinal;
                joyStickCenterY = yFinal;
                currentX = x;
                currentY = y;
            } else {
                // In this branch the finger is at least OUTER_RADIUS from the rest point, so with
                // a positive radius getAngle gets two distinct points.
                int angle = getAngle(xFinal, yFinal, x, y);

                // This clamps the knob onto the rim at the drag angle, and >> 14 removes the table
                // scale. With OUTER_RADIUS 120 and angle 0, the offset is 120 * 16384 >> 14 = 120
                // pixels on x and 0 on y.
                currentX = xFinal + ((OUTER_RADIUS * cos(angle)) >> 14);
                currentY = yFinal + ((OUTER_RADIUS * sin(angle)) >> 14);
            }

            return true;

        }

        return false;
    }

    /**
     * A press only grabs the knob when it lands strictly inside OUTER_RADIUS of the centre, and
     * the knob then jumps to the touch. A second press while already held just repositions the
     * knob.
     */
    public boolean pointerPressed(int x, int y) {

        if (isCollisionWithinCircle(joyStickCenterX, joyStickCenterY, OUTER_RADIUS << 1, x, y)) {
            isJoyStickPressed = true;
            joyStickCenterX = xFinal;
            joyStickCenterY = yFinal;
            currentX = x;
            currentY = y;

            return true;
        }
        return false;
    }

    public boolean pointerReleased(int x, int y) {

        if (isJoyStickPressed) {
            // Chained assignments put both the centre and the knob back at the rest position in
            // one step.
            currentX = joyStickCenterX = xFinal;
            currentY = joyStickCenterY = yFinal;

            isJoyStickPressed = false;

            // Passes the car's getSideWayForce value to its setCurrentSpeed. This runs once per
            // release, only when a press was active.
            Engine.getInstance().getCar().setCurrentSpeed(Engine.getInstance().getCar().getSideWayForce());

            return true;
        }

        return false;

    }

    /**
     * Receives steer angles from update. While it is null, the joystick still tracks touches but
     * steers nothing.
     */
    JoyStickLocable lockedObject;

    public void setLockedObject(JoyStickLocable p) {
        // Replaces any earlier receiver. Passing null stops further steer angles from being sent.
        this.lockedObject = p;
    }

    /**
     * Meant to be called once per frame after the pointer methods. It reads the knob position they
     * left. After a release the pressed flag is false, so no further angles are sent until the
     * next press.
     */
    public void update() {
        if (isJoyStickPressed) {

            // An offset of (3,3) gives 3 * 246 + 3 * 102 = 1044, and 1044 >> 8 = 4, which is not
            // above 4, so nothing is sent. (4,3) gives 5, so an angle goes out.
            if (getApproxDistance(joyStickCenterX, joyStickCenterY, currentX, currentY) > AVOIDABLE_SHIF) {
                // Measured from the centre to the knob: 0 is right, about 89 is down and about 179
                // is left.
                int angle = getAngle(joyStickCenterX, joyStickCenterY, currentX, currentY);
                if (lockedObject != null)
                    lockedObject.setSteerAngle(angle);
            }
        }
    }

    private boolean isCollisionWithinCircle(int cx, int cy, int rad, int px, int py) {
        // Callers pass a diameter, and this halves it. An odd value such as 241 becomes 120.
        rad = rad >> 1;
        int dx = px - cx;
        int dy = py - cy;

        // Comparing squared lengths avoids a square root. The squares stay within int for offsets
        // up to 46340 pixels.
        return (((dx * dx) + (dy * dy)) < (rad * rad));
    }

    static {
        // The static initializer runs once when the class initialises, before any static method
        // can be called, so cos and sin never read an unfilled table. Entries this block never
        // assigns keep Java's default of 0.
        sin_tabel = new int[360];
        sin_tabel[1] = 286;
        sin_tabel[2] = 572;
        sin_tabel[3] = 857;
        sin_tabel[4] = 1143;
        sin_tabel[5] = 1428;
        sin_tabel[6] = 1713;
        sin_tabel[7] = 1997;
        sin_tabel[8] = 2280;
        sin_tabel[9] = 2563;
        sin_tabel[10] = 2845;
        sin_tabel[11] = 3126;
        sin_tabel[12] = 3406;
        sin_tabel[13] = 3686;
        sin_tabel[14] = 3964;
        sin_tabel[15] = 4240;
        sin_tabel[16] = 4516;
        sin_tabel[17] = 4790;
        sin_tabel[18] = 5063;
        sin_tabel[19] = 5334;
        sin_tabel[20] = 5604;
        sin_tabel[21] = 5872;
        sin_tabel[22] = 6138;
        sin_tabel[23] = 6402;
        sin_tabel[24] = 6664;
        sin_tabel[25] = 6924;
        sin_tabel[26] = 7182;
        sin_tabel[27] = 7438;
        sin_tabel[28] = 7692;
        sin_tabel[29] = 7943;
        sin_tabel[30] = 8193;
        sin_tabel[31] = 8438;
        sin_tabel[32] = 8682;
        sin_tabel[33] = 8923;
        sin_tabel[34] = 9162;
        sin_tabel[35] = 9397;
        sin_tabel[36] = 9630;
        sin_tabel[37] = 9860;
        sin_tabel[38] = 10087;
        sin_tabel[39] = 10311;
        sin_tabel[40] = 10531;
        sin_tabel[41] = 10749;
        sin_tabel[42] = 10963;
        sin_tabel[43] = 11174;
        sin_tabel[44] = 11381;
        sin_tabel[45] = 11585;
        sin_tabel[46] = 11786;
        sin_tabel[47] = 11982;
        sin_tabel[48] = 12176;
        sin_tabel[49] = 12365;
        sin_tabel[50] = 12551;
        sin_tabel[51] = 12733;
        sin_tabel[52] = 12911;
        sin_tabel[53] = 13085;
        sin_tabel[54] = 13255;
        sin_tabel[55] = 13421;
        sin_tabel[56] = 13583;
        sin_tabel[57] = 13741;
        sin_tabel[58] = 13894;
        sin_tabel[59] = 14044;
        sin_tabel[60] = 14189;
        sin_tabel[61] = 14330;
        sin_tabel[62] = 14466;
        sin_tabel[63] = 14598;
        sin_tabel[64] = 14726;
        sin_tabel[65] = 14849;
        sin_tabel[66] = 14968;
        sin_tabel[67] = 15082;
        sin_tabel[68] = 15191;
        sin_tabel[69] = 15296;
        sin_tabel[70] = 15396;
        sin_tabel[71] = 15491;
        sin_tabel[72] = 15582;
        sin_tabel[73] = 15668;
        sin_tabel[74] = 15749;
        sin_tabel[75] = 15826;
        sin_tabel[76] = 15897;
        sin_tabel[77] = 15964;
        sin_tabel[78] = 16026;
        sin_tabel[79] = 16083;
        sin_tabel[80] = 16135;
        sin_tabel[81] = 16182;
        sin_tabel[82] = 16225;
        sin_tabel[83] = 16262;
        sin_tabel[84] = 16294;
        sin_tabel[85] = 16322;
        sin_tabel[86] = 16344;
        sin_tabel[87] = 16362;
        sin_tabel[88] = 16374;
        sin_tabel[89] = 16382;
        sin_tabel[90] = 16384;
        sin_tabel[91] = 16382;
        sin_tabel[92] = 16374;
        sin_tabel[93] = 16362;
        sin_tabel[94] = 16344;
        sin_tabel[95] = 16322;
        sin_tabel[96] = 16294;
        sin_tabel[97] = 16262;
        sin_tabel[98] = 16225;
        sin_tabel[99] = 16182;
        sin_tabel[100] = 16135;
        sin_tabel[101] = 16083;
        sin_tabel[102] = 16026;
        sin_tabel[103] = 15964;
        sin_tabel[104] = 15897;
        sin_tabel[105] = 15826;
        sin_tabel[106] = 15749;
        sin_tabel[107] = 15668;
        sin_tabel[108] = 15582;
        sin_tabel[109] = 15491;
        sin_tabel[110] = 15396;
        sin_tabel[111] = 15296;
        sin_tabel[112] = 15191;
        sin_tabel[113] = 15082;
        sin_tabel[114] = 14968;
        sin_tabel[115] = 14849;
        sin_tabel[116] = 14726;
        sin_tabel[117] = 14598;
        sin_tabel[118] = 14466;
        sin_tabel[119] = 14330;
        sin_tabel[120] = 14189;
        sin_tabel[121] = 14044;
        sin_tabel[122] = 13894;
        sin_tabel[123] = 13741;
        sin_tabel[124] = 13583;
        sin_tabel[125] = 13421;
        sin_tabel[126] = 13255;
        sin_tabel[127] = 13085;
        sin_tabel[128] = 12911;
        sin_tabel[129] = 12733;
        sin_tabel[130] = 12551;
        sin_tabel[131] = 12365;
        sin_tabel[132] = 12176;
        sin_tabel[133] = 11982;
        sin_tabel[134] = 11786;
        sin_tabel[135] = 11585;
        sin_tabel[136] = 11381;
        sin_tabel[137] = 11174;
        sin_tabel[138] = 10963;
        sin_tabel[139] = 10749;
        sin_tabel[140] = 10531;
        sin_tabel[141] = 10311;
        sin_tabel[142] = 10087;
        sin_tabel[143] = 9860;
        sin_tabel[144] = 9630;
        sin_tabel[145] = 9397;
        sin_tabel[146] = 9162;
        sin_tabel[147] = 8923;
        sin_tabel[148] = 8682;
        sin_tabel[149] = 8438;
        sin_tabel[150] = 8193;
        sin_tabel[151] = 7943;
        sin_tabel[152] = 7692;
        sin_tabel[153] = 7438;
        sin_tabel[154] = 7182;
        sin_tabel[155] = 6924;
        sin_tabel[156] = 6664;
        sin_tabel[157] = 6402;
        sin_tabel[158] = 6138;
        sin_tabel[159] = 5872;
        sin_tabel[160] = 5604;
        sin_tabel[161] = 5334;
        sin_tabel[162] = 5063;
        sin_tabel[163] = 4790;
        sin_tabel[164] = 4516;
        sin_tabel[165] = 4240;
        sin_tabel[166] = 3964;
        sin_tabel[167] = 3686;
        sin_tabel[168] = 3406;
        sin_tabel[169] = 3126;
        sin_tabel[170] = 2845;
        sin_tabel[171] = 2563;
        sin_tabel[172] = 2280;
        sin_tabel[173] = 1997;
        sin_tabel[174] = 1713;
        sin_tabel[175] = 1428;
        sin_tabel[176] = 1143;
        sin_tabel[177] = 857;
        sin_tabel[178] = 572;
        sin_tabel[179] = 286;
        // Index 180 is skipped, so it keeps the default 0, as index 0 does.
        sin_tabel[181] = -285;
        sin_tabel[182] = -571;
        sin_tabel[183] = -857;
        sin_tabel[184] = -1142;
        sin_tabel[185] = -1427;
        sin_tabel[186] = -1712;
        sin_tabel[187] = -1996;
        sin_tabel[188] = -2280;
        sin_tabel[189] = -2563;
        sin_tabel[190] = -2845;
        sin_tabel[191] = -3126;
        sin_tabel[192] = -3406;
        sin_tabel[193] = -3685;
        sin_tabel[194] = -3963;
        sin_tabel[195] = -4240;
        sin_tabel[196] = -4516;
        sin_tabel[197] = -4790;
        sin_tabel[198] = -5062;
        sin_tabel[199] = -5334;
        sin_tabel[200] = -5603;
        sin_tabel[201] = -5871;
        sin_tabel[202] = -6137;
        sin_tabel[203] = -6401;
        sin_tabel[204] = -6663;
        sin_tabel[205] = -6924;
        sin_tabel[206] = -7182;
        sin_tabel[207] = -7438;
        sin_tabel[208] = -7691;
        sin_tabel[209] = -7943;
        sin_tabel[210] = -8192;
        sin_tabel[211] = -8438;
        sin_tabel[212] = -8682;
        sin_tabel[213] = -8923;
        sin_tabel[214] = -9161;
        sin_tabel[215] = -9397;
        sin_tabel[216] = -9630;
        sin_tabel[217] = -9860;
        sin_tabel[218] = -10086;
        sin_tabel[219] = -10310;
        sin_tabel[220] = -10531;
        sin_tabel[221] = -10748;
        sin_tabel[222] = -10963;
        sin_tabel[223] = -11173;
        sin_tabel[224] = -11381;
        sin_tabel[225] = -11585;
        sin_tabel[226] = -11785;
        sin_tabel[227] = -11982;
        sin_tabel[228] = -12175;
        sin_tabel[229] = -12365;
        sin_tabel[230] = -12550;
        sin_tabel[231] = -12732;
        sin_tabel[232] = -12910;
        sin_tabel[233] = -13084;
        sin_tabel[234] = -13254;
        sin_tabel[235] = -13420;
        sin_tabel[236] = -13582;
        sin_tabel[237] = -13740;
        sin_tabel[238] = -13894;
        sin_tabel[239] = -14043;
        sin_tabel[240] = -14188;
        sin_tabel[241] = -14329;
        sin_tabel[242] = -14466;
        sin_tabel[243] = -14598;
        sin_tabel[244] = -14725;
        sin_tabel[245] = -14848;
        sin_tabel[246] = -14967;
        sin_tabel[247] = -15081;
        sin_tabel[248] = -15190;
        sin_tabel[249] = -15295;
        sin_tabel[250] = -15395;
        sin_tabel[251] = -15491;
        sin_tabel[252] = -15582;
        sin_tabel[253] = -15668;
        sin_tabel[254] = -15749;
        sin_tabel[255] = -15825;
        sin_tabel[256] = -15897;
        sin_tabel[257] = -15964;
        sin_tabel[258] = -16025;
        sin_tabel[259] = -16082;
        sin_tabel[260] = -16135;
        sin_tabel[261] = -16182;
        sin_tabel[262] = -16224;
        sin_tabel[263] = -16261;
        sin_tabel[264] = -16294;
        sin_tabel[265] = -16321;
        sin_tabel[266] = -16344;
        sin_tabel[267] = -16361;
        sin_tabel[268] = -16374;
        sin_tabel[269] = -16381;
        sin_tabel[270] = -16384;
        sin_tabel[271] = -16381;
        sin_tabel[272] = -16374;
        sin_tabel[273] = -16361;
        sin_tabel[274] = -16344;
        sin_tabel[275] = -16321;
        sin_tabel[276] = -16294;
        sin_tabel[277] = -16261;
        sin_tabel[278] = -16224;
        sin_tabel[279] = -16182;
        sin_tabel[280] = -16135;
        sin_tabel[281] = -16082;
        sin_tabel[282] = -16025;
        sin_tabel[283] = -15964;
        sin_tabel[284] = -15897;
        sin_tabel[285] = -15825;
        sin_tabel[286] = -15749;
        sin_tabel[287] = -15668;
        sin_tabel[288] = -15582;
        sin_tabel[289] = -15491;
        sin_tabel[290] = -15395;
        sin_tabel[291] = -15295;
        sin_tabel[292] = -15190;
        sin_tabel[293] = -15081;
        sin_tabel[294] = -14967;
        sin_tabel[295] = -14848;
        sin_tabel[296] = -14725;
        sin_tabel[297] = -14598;
        sin_tabel[298] = -14466;
        sin_tabel[299] = -14329;
        sin_tabel[300] = -14188;
        sin_tabel[301] = -14043;
        sin_tabel[302] = -13894;
        sin_tabel[303] = -13740;
        sin_tabel[304] = -13582;
        sin_tabel[305] = -13420;
        sin_tabel[306] = -13254;
        sin_tabel[307] = -13084;
        sin_tabel[308] = -12910;
        sin_tabel[309] = -12732;
        sin_tabel[310] = -12550;
        sin_tabel[311] = -12365;
        sin_tabel[312] = -12175;
        sin_tabel[313] = -11982;
        sin_tabel[314] = -11785;
        sin_tabel[315] = -11585;
        sin_tabel[316] = -11381;
        sin_tabel[317] = -11173;
        sin_tabel[318] = -10963;
        sin_tabel[319] = -10748;
        sin_tabel[320] = -10531;
        sin_tabel[321] = -10310;
        sin_tabel[322] = -10086;
        sin_tabel[323] = -9860;
        sin_tabel[324] = -9630;
        sin_tabel[325] = -9397;
        sin_tabel[326] = -9161;
        sin_tabel[327] = -8923;
        sin_tabel[328] = -8682;
        sin_tabel[329] = -8438;
        sin_tabel[330] = -8192;
        sin_tabel[331] = -7943;
        sin_tabel[332] = -7691;
        sin_tabel[333] = -7438;
        sin_tabel[334] = -7182;
        sin_tabel[335] = -6924;
        sin_tabel[336] = -6663;
        sin_tabel[337] = -6401;
        sin_tabel[338] = -6137;
        sin_tabel[339] = -5871;
        sin_tabel[340] = -5603;
        sin_tabel[341] = -5334;
        sin_tabel[342] = -5062;
        sin_tabel[343] = -4790;
        sin_tabel[344] = -4516;
        sin_tabel[345] = -4240;
        sin_tabel[346] = -3963;
        sin_tabel[347] = -3685;
        sin_tabel[348] = -3406;
        sin_tabel[349] = -3126;
        sin_tabel[350] = -2845;
        sin_tabel[351] = -2563;
        sin_tabel[352] = -2280;
        sin_tabel[353] = -1996;
        sin_tabel[354] = -1712;
        sin_tabel[355] = -1427;
        sin_tabel[356] = -1142;
        sin_tabel[357] = -857;
        sin_tabel[358] = -571;
        sin_tabel[359] = -285;
        // The cosine table is built the same way. cos_tabel[60] = 8192 is half of the 16384 scale.
        cos_tabel = new int[360];
        cos_tabel[0] = 16384;
        cos_tabel[1] = 16382;
        cos_tabel[2] = 16374;
        cos_tabel[3] = 16362;
        cos_tabel[4] = 16344;
        cos_tabel[5] = 16322;
        cos_tabel[6] = 16294;
        cos_tabel[7] = 16262;
        cos_tabel[8] = 16225;
        cos_tabel[9] = 16182;
        cos_tabel[10] = 16135;
        cos_tabel[11] = 16083;
        cos_tabel[12] = 16026;
        cos_tabel[13] = 15964;
        cos_tabel[14] = 15897;
        cos_tabel[15] = 15826;
        cos_tabel[16] = 15749;
        cos_tabel[17] = 15668;
        cos_tabel[18] = 15582;
        cos_tabel[19] = 15491;
        cos_tabel[20] = 15396;
        cos_tabel[21] = 15296;
        cos_tabel[22] = 15191;
        cos_tabel[23] = 15082;
        cos_tabel[24] = 14968;
        cos_tabel[25] = 14849;
        cos_tabel[26] = 14726;
        cos_tabel[27] = 14598;
        cos_tabel[28] = 14466;
        cos_tabel[29] = 14330;
        cos_tabel[30] = 14189;
        cos_tabel[31] = 14044;
        cos_tabel[32] = 13894;
        cos_tabel[33] = 13741;
        cos_tabel[34] = 13583;
        cos_tabel[35] = 13421;
        cos_tabel[36] = 13255;
        cos_tabel[37] = 13085;
        cos_tabel[38] = 12911;
        cos_tabel[39] = 12733;
        cos_tabel[40] = 12551;
        cos_tabel[41] = 12365;
        cos_tabel[42] = 12176;
        cos_tabel[43] = 11982;
        cos_tabel[44] = 11786;
        cos_tabel[45] = 11585;
        cos_tabel[46] = 11381;
        cos_tabel[47] = 11174;
        cos_tabel[48] = 10963;
        cos_tabel[49] = 10749;
        cos_tabel[50] = 10531;
        cos_tabel[51] = 10311;
        cos_tabel[52] = 10087;
        cos_tabel[53] = 9860;
        cos_tabel[54] = 9630;
        cos_tabel[55] = 9397;
        cos_tabel[56] = 9162;
        cos_tabel[57] = 8923;
        cos_tabel[58] = 8682;
        cos_tabel[59] = 8438;
        cos_tabel[60] = 8192;
        cos_tabel[61] = 7943;
        cos_tabel[62] = 7692;
        cos_tabel[63] = 7438;
        cos_tabel[64] = 7182;
        cos_tabel[65] = 6924;
        cos_tabel[66] = 6664;
        cos_tabel[67] = 6402;
        cos_tabel[68] = 6138;
        cos_tabel[69] = 5872;
        cos_tabel[70] = 5604;
        cos_tabel[71] = 5334;
        cos_tabel[72] = 5063;
        cos_tabel[73] = 4790;
        cos_tabel[74] = 4516;
        cos_tabel[75] = 4240;
        cos_tabel[76] = 3964;
        cos_tabel[77] = 3686;
        cos_tabel[78] = 3406;
        cos_tabel[79] = 3126;
        cos_tabel[80] = 2845;
        cos_tabel[81] = 2563;
        cos_tabel[82] = 2280;
        cos_tabel[83] = 1997;
        cos_tabel[84] = 1713;
        cos_tabel[85] = 1428;
        cos_tabel[86] = 1143;
        cos_tabel[87] = 857;
        cos_tabel[88] = 572;
        cos_tabel[89] = 286;
        // Index 90 is skipped and keeps the default 0.
        cos_tabel[91] = -285;
        cos_tabel[92] = -571;
        cos_tabel[93] = -857;
        cos_tabel[94] = -1142;
        cos_tabel[95] = -1427;
        cos_tabel[96] = -1712;
        cos_tabel[97] = -1996;
        cos_tabel[98] = -2280;
        cos_tabel[99] = -2563;
        cos_tabel[100] = -2845;
        cos_tabel[101] = -3126;
        cos_tabel[102] = -3406;
        cos_tabel[103] = -3685;
        cos_tabel[104] = -3963;
        cos_tabel[105] = -4240;
        cos_tabel[106] = -4516;
        cos_tabel[107] = -4790;
        cos_tabel[108] = -5062;
        cos_tabel[109] = -5334;
        cos_tabel[110] = -5603;
        cos_tabel[111] = -5871;
        cos_tabel[112] = -6137;
        cos_tabel[113] = -6401;
        cos_tabel[114] = -6663;
        cos_tabel[115] = -6924;
        cos_tabel[116] = -7182;
        cos_tabel[117] = -7438;
        cos_tabel[118] = -7691;
        cos_tabel[119] = -7943;
        cos_tabel[120] = -8191;
        cos_tabel[121] = -8438;
        cos_tabel[122] = -8682;
        cos_tabel[123] = -8923;
        cos_tabel[124] = -9161;
        cos_tabel[125] = -9397;
        cos_tabel[126] = -9630;
        cos_tabel[127] = -9860;
        cos_tabel[128] = -10086;
        cos_tabel[129] = -10310;
        cos_tabel[130] = -10531;
        cos_tabel[131] = -10748;
        cos_tabel[132] = -10963;
        cos_tabel[133] = -11173;
        cos_tabel[134] = -11381;
        cos_tabel[135] = -11585;
        cos_tabel[136] = -11785;
        cos_tabel[137] = -11982;
        cos_tabel[138] = -12175;
        cos_tabel[139] = -12365;
        cos_tabel[140] = -12550;
        cos_tabel[141] = -12732;
        cos_tabel[142] = -12910;
        cos_tabel[143] = -13084;
        cos_tabel[144] = -13254;
        cos_tabel[145] = -13420;
        cos_tabel[146] = -13582;
        cos_tabel[147] = -13740;
        cos_tabel[148] = -13894;
        cos_tabel[149] = -14043;
        cos_tabel[150] = -14188;
        cos_tabel[151] = -14329;
        cos_tabel[152] = -14466;
        cos_tabel[153] = -14598;
        cos_tabel[154] = -14725;
        cos_tabel[155] = -14848;
        cos_tabel[156] = -14967;
        cos_tabel[157] = -15081;
        cos_tabel[158] = -15190;
        cos_tabel[159] = -15295;
        cos_tabel[160] = -15395;
        cos_tabel[161] = -15491;
        cos_tabel[162] = -15582;
        cos_tabel[163] = -15668;
        cos_tabel[164] = -15749;
        cos_tabel[165] = -15825;
        cos_tabel[166] = -15897;
        cos_tabel[167] = -15964;
        cos_tabel[168] = -16025;
        cos_tabel[169] = -16082;
        cos_tabel[170] = -16135;
        cos_tabel[171] = -16182;
        cos_tabel[172] = -16224;
        cos_tabel[173] = -16261;
        cos_tabel[174] = -16294;
        cos_tabel[175] = -16321;
        cos_tabel[176] = -16344;
        cos_tabel[177] = -16361;
        cos_tabel[178] = -16374;
        cos_tabel[179] = -16381;
        cos_tabel[180] = -16384;
        cos_tabel[181] = -16381;
        cos_tabel[182] = -16374;
        cos_tabel[183] = -16361;
        cos_tabel[184] = -16344;
        cos_tabel[185] = -16321;
        cos_tabel[186] = -16294;
        cos_tabel[187] = -16261;
        cos_tabel[188] = -16224;
        cos_tabel[189] = -16182;
        cos_tabel[190] = -16135;
        cos_tabel[191] = -16082;
        cos_tabel[192] = -16025;
        cos_tabel[193] = -15964;
        cos_tabel[194] = -15897;
        cos_tabel[195] = -15825;
        cos_tabel[196] = -15749;
        cos_tabel[197] = -15668;
        cos_tabel[198] = -15582;
        cos_tabel[199] = -15491;
        cos_tabel[200] = -15395;
        cos_tabel[201] = -15295;
        cos_tabel[202] = -15190;
        cos_tabel[203] = -15081;
        cos_tabel[204] = -14967;
        cos_tabel[205] = -14848;
        cos_tabel[206] = -14725;
        cos_tabel[207] = -14598;
        cos_tabel[208] = -14466;
        cos_tabel[209] = -14329;
        cos_tabel[210] = -14188;
        cos_tabel[211] = -14043;
        cos_tabel[212] = -13894;
        cos_tabel[213] = -13740;
        cos_tabel[214] = -13582;
        cos_tabel[215] = -13420;
        cos_tabel[216] = -13254;
        cos_tabel[217] = -13084;
        cos_tabel[218] = -12910;
        cos_tabel[219] = -12732;
        cos_tabel[220] = -12550;
        cos_tabel[221] = -12365;
        cos_tabel[222] = -12175;
        cos_tabel[223] = -11982;
        cos_tabel[224] = -11785;
        cos_tabel[225] = -11585;
        cos_tabel[226] = -11381;
        cos_tabel[227] = -11173;
        cos_tabel[228] = -10963;
        cos_tabel[229] = -10748;
        cos_tabel[230] = -10531;
        cos_tabel[231] = -10310;
        cos_tabel[232] = -10086;
        cos_tabel[233] = -9860;
        cos_tabel[234] = -9630;
        cos_tabel[235] = -9397;
        cos_tabel[236] = -9161;
        cos_tabel[237] = -8923;
        cos_tabel[238] = -8682;
        cos_tabel[239] = -8438;
        cos_tabel[240] = -8192;
        cos_tabel[241] = -7943;
        cos_tabel[242] = -7691;
        cos_tabel[243] = -7438;
        cos_tabel[244] = -7182;
        cos_tabel[245] = -6924;
        cos_tabel[246] = -6663;
        cos_tabel[247] = -6401;
        cos_tabel[248] = -6137;
        cos_tabel[249] = -5871;
        cos_tabel[250] = -5603;
        cos_tabel[251] = -5334;
        cos_tabel[252] = -5062;
        cos_tabel[253] = -4790;
        cos_tabel[254] = -4516;
        cos_tabel[255] = -4240;
        cos_tabel[256] = -3963;
        cos_tabel[257] = -3685;
        cos_tabel[258] = -3406;
        cos_tabel[259] = -3126;
        cos_tabel[260] = -2845;
        cos_tabel[261] = -2563;
        cos_tabel[262] = -2280;
        cos_tabel[263] = -1996;
        cos_tabel[264] = -1712;
        cos_tabel[265] = -1427;
        cos_tabel[266] = -1142;
        cos_tabel[267] = -857;
        cos_tabel[268] = -571;
        cos_tabel[269] = -285;
        // Index 270 is skipped and keeps the default 0. From here the values rise back toward
        // 16384 at index 0.
        cos_tabel[271] = 286;
        cos_tabel[272] = 572;
        cos_tabel[273] = 857;
        cos_tabel[274] = 1143;
        cos_tabel[275] = 1428;
        cos_tabel[276] = 1713;
        cos_tabel[277] = 1997;
        cos_tabel[278] = 2280;
        cos_tabel[279] = 2563;
        cos_tabel[280] = 2845;
        cos_tabel[281] = 3126;
        cos_tabel[282] = 3406;
        cos_tabel[283] = 3686;
        cos_tabel[284] = 3964;
        cos_tabel[285] = 4240;
        cos_tabel[286] = 4516;
        cos_tabel[287] = 4790;
        cos_tabel[288] = 5063;
        cos_tabel[289] = 5334;
        cos_tabel[290] = 5604;
        cos_tabel[291] = 5872;
        cos_tabel[292] = 6138;
        cos_tabel[293] = 6402;
        cos_tabel[294] = 6664;
        cos_tabel[295] = 6924;
        cos_tabel[296] = 7182;
        cos_tabel[297] = 7438;
        cos_tabel[298] = 7692;
        cos_tabel[299] = 7943;
        cos_tabel[300] = 8192;
        cos_tabel[301] = 8438;
        cos_tabel[302] = 8682;
        cos_tabel[303] = 8923;
        cos_tabel[304] = 9162;
        cos_tabel[305] = 9397;
        cos_tabel[306] = 9630;
        cos_tabel[307] = 9860;
        cos_tabel[308] = 10087;
        cos_tabel[309] = 10311;
        cos_tabel[310] = 10531;
        cos_tabel[311] = 10749;
        cos_tabel[312] = 10963;
        cos_tabel[313] = 11174;
        cos_tabel[314] = 11381;
        cos_tabel[315] = 11585;
        cos_tabel[316] = 11786;
        cos_tabel[317] = 11982;
        cos_tabel[318] = 12176;
        cos_tabel[319] = 12365;
        cos_tabel[320] = 12551;
        cos_tabel[321] = 12733;
        cos_tabel[322] = 12911;
        cos_tabel[323] = 13085;
        cos_tabel[324] = 13255;
        cos_tabel[325] = 13421;
        cos_tabel[326] = 13583;
        cos_tabel[327] = 13741;
        cos_tabel[328] = 13894;
        cos_tabel[329] = 14044;
        cos_tabel[330] = 14189;
        cos_tabel[331] = 14330;
        cos_tabel[332] = 14466;
        cos_tabel[333] = 14598;
        cos_tabel[334] = 14726;
        cos_tabel[335] = 14849;
        cos_tabel[336] = 14968;
        cos_tabel[337] = 15082;
        cos_tabel[338] = 15191;
        cos_tabel[339] = 15296;
        cos_tabel[340] = 15396;
        cos_tabel[341] = 15491;
        cos_tabel[342] = 15582;
        cos_tabel[343] = 15668;
        cos_tabel[344] = 15749;
        cos_tabel[345] = 15826;
        cos_tabel[346] = 15897;
        cos_tabel[347] = 15964;
        cos_tabel[348] = 16026;
        cos_tabel[349] = 16083;
        cos_tabel[350] = 16135;
        cos_tabel[351] = 16182;
        cos_tabel[352] = 16225;
        cos_tabel[353] = 16262;
        cos_tabel[354] = 16294;
        cos_tabel[355] = 16322;
        cos_tabel[356] = 16344;
        cos_tabel[357] = 16362;
        cos_tabel[358] = 16374;
        // This is the last entry. Any index at or above 360 would throw, which is why cos and sin
        // reduce angles modulo 360 before the lookup.
        cos_tabel[359] = 16382;
    }
}
