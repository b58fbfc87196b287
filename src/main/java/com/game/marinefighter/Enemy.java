/*
 * Runs one on-screen enemy per instance. Each tick, draw calls update, which reads the shared
 * hero's position to set a facing and, by the enemy's type, an action. callAction then advances
 * that action's animation and movement, and draw paints the chosen sprite frame, mirrored when the
 * enemy faces left. The static image array must be filled by initResources before any enemy is
 * built, because the constructor indexes it. Shots are handed to the canvas as new Elements. Going
 * out of view hides the enemy; for most types it also writes the stored tile type back into the
 * canvas tile map.
 */
package com.game.marinefighter;

public class Enemy {

    /**
     * Offset within the current action's frames; update adds it to
     * MyCanvas.enemyFramePos[actionFrmPtr] to get framePtr.
     */
    public byte frame;
    /**
     * Vertical step sign for PATROLLING (+1 moves toward larger y). It also picks the patrol
     * image: slot 6 when positive, slot 7 otherwise.
     */
    byte vDir = 1;
    /**
     * Facing, 1 or -1. It multiplies the run speed and bullet speed, and selects the mirror
     * transform and the left or right placing table.
     */
    byte dir;
    private MyCanvas canvas;
    /**
     * Values of action; callAction switches on them, with STAND (0) as the idle case.
     */
    public static final byte RUN = 1;
    public static final byte SHOOT = 2;
    public static final byte GRENADE_THROW = 3;
    public static final byte HURT = 4;
    public static final byte DIE = 5;
    public static final byte CROUCH_SHOOT = 6;
    public static final byte VERTICAL_RUN = 7;
    public static final byte PATROLLING = 8;
    public static final byte PATROL_SHOOT = 9;
    byte action = 0;
    /**
     * Slot in the image array that draw paints from.
     */
    private byte imageNo;
    int xPosition;
    int yPosition;
    int width;
    int height;
    /**
     * Absolute gaps written by getDirectionAndVelocity.
     */
    int distX;
    int distY;
    byte type;

    private byte imageRotation;
    public static final byte STAND = 0;
    /**
     * Nine slots. initResources fills 0, 1, 2 and 5, and fills 6 and 7 only when gameLevel is 3.
     * The constructor fills 8 for type 7.
     */
    public static Image image[];
    private byte xVel, yVel;
    
    public byte hitCounter = 0;
    /**
     * Ticks counted between frame advances; the cases that use it only move frame on when it
     * passes a per-action limit.
     */
    public byte frameCtr = 0;
    public byte actionCtr = 0;
    /**
     * Flat frame index. Shifted left by 2 it addresses four enemyClipping entries; shifted left by
     * 1 it addresses two placing entries.
     */
    private byte framePtr;    
    public byte hits;
    public int xEnd, yEnd;
    
    int tileX, tileY;
    char tileType;
    public byte actionFrmPtr;

    /**
     * Chopper only: false while it slides in, true once the slide has covered its width.
     */
    private boolean isCutterEnd ;
    /**
     * Per-type cooldown between decisions. Some branches preset it to 9 or 11 so the next check
     * fires at once.
     */
    public byte waitCtr;
    public int maxX,minX;
    public byte life = 100;
    public byte deadCtr;
    /**
     * Offsets. For walkers, tempX is the distance run since the last pause; for the chopper, both
     * are added to its drawn position.
     */
    public int tempX, tempY;
    boolean isDead;
    boolean isEnd;
    int xDistance, yDistance;
    boolean hidden = false;
    /**
     * Chopper only: number of elements dropped so far, from 1 up to 10.
     */
    public byte counter = 0;
    
    /**
     * Stores position, size, type, and the tile the enemy came from. The tile is restored into the
     * map when the enemy leaves the view.
     */
    public Enemy(int x, int y, int w, int h, int dir, int hitCtr,
            int type, int imageNo, int actionFrmPtr, MyCanvas canvas,
            int tileX, int tileY, char tileType) {
        this.canvas = canvas;
        xPosition = x;
        yPosition = y;
        width = w;
        height = h;
        this.dir = (byte) dir;
        this.type = (byte) type;
        this.imageNo = (byte) imageNo;
        this.actionFrmPtr = (byte) actionFrmPtr;
        hitCounter = (byte) hitCtr;
        this.tileX = tileX;
        this.tileY = tileY;
        this.tileType = tileType;
        
         // The chopper sheet is loaded lazily, once, into slot 8. image must already exist, or
         // this throws a NullPointerException.
         if(type == 7 && image[8] == null ){
            try{
                image[8] = Image.createImage("/e_chopper.png");
            }catch(Exception e){
                e.printStackTrace();
            }
        } 
        
    }
    /**
     * Reads MyCanvas.gameLevel, so it must run after the level is set. A failed load is printed,
     * and later slots stay null.
     */
    public static void initResources() {
        try {

            image = new Image[9];
            image[0] = Image.createImage("/e_stand.png");
            image[1] = Image.createImage("/e_run.png");
            image[2] = Image.createImage("/e_shoot.png");
            image[5] = Image.createImage("/e_die.png");
            if(MyCanvas.gameLevel==3){
                image[6] = Image.createImage("/e_patrol_down.png");
                image[7] = Image.createImage("/e_patrol_up.png");
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Plays one tick of the current action. Each case sets imageNo and actionFrmPtr, then advances
     * frame, slowed by frameCtr where used. For STAND, frame moves every 4 ticks (frameCtr > 3)
     * and loops between 0 and 1.
     */
    private void callAction() {
        switch (action) {
            case 0:// stand
                    imageNo = 0;
                    actionFrmPtr = 0;
                    frameCtr++;
                    if (frameCtr > 3) {
                        frame++;
                        frameCtr = 0;
                    }
                    if (frame > 1) {
                        frame = 0;
                    }

                break;
            case 1://run

                    imageNo = 1;
                    actionFrmPtr = 1;
                    // Frame loops 0 to 6 every tick. The enemy moves 6 px per tick along dir, and
                    // tempX tracks the total so wandering types know when to pause.
                    frame++;
                    if (frame > 6) {
                        frame = 0;
                    }
                    xVel = 6;
                    tempX += xVel * dir;
                    xPosition += xVel * dir;

                break;
            case 2://shoot

                    actionFrmPtr = 2;
                    imageNo = 2;
                    frameCtr++;
                    if (frameCtr > 1) {
                        frame++;
                        frameCtr = 0;
                    }
                    
                    // Fires exactly once per shot: on the tick frame reaches 1, frameCtr has just
                    // been reset to 0. The spawn x is offset +37 when facing right and -10 when
                    // facing left.
                    if(frame ==1 && frameCtr ==0){
                        canvas.addTopLayerElement(new Elements(xPosition+(dir == 1? 37 : -10), yPosition + 19, 3, 3, dir * 25, 0, false, 1, 0, 0, canvas));
                    }
                    // Frames 0 to 2 each last 2 ticks; on reaching 3 the enemy drops back to
                    // STAND.
                    if (frame > 2) {
                        actionFrmPtr = 0;
                        imageNo = 0;
                        frame = 0;
                        action = STAND;
                    }
                break;
            case 3://grenade throw

                    imageNo = 3;
                    actionFrmPtr = 3;
                    frameCtr++;
                    if (frameCtr > 1) {
                        frame++;
                        frameCtr = 0;
                    }

                    if (frame > 4) {
                        action = STAND;
                        frame = 0;
                        imageNo = 0;
                        actionFrmPtr = 0;

                    }

                break;
            case 4://hurt

                    imageNo = 4;
                    actionFrmPtr = 4;
                    frame++;
                    if (frame > 1) {
                        action = STAND;
                        frame = 0;
                        imageNo = 0;
                        actionFrmPtr = 0;
                    }
                break;
            case 5://die

                    imageNo = 5;
                    actionFrmPtr = 5;
                    frameCtr++;
                    // Die frames advance every 4 ticks and stop at 3, where hidden ends drawing.
                    // This is how dead types excluded from deadCtr disappear.
                    if (frameCtr > 3) {
                        frame++;
                        frameCtr = 0;
                    }
                    if (frame >= 3) {
                        frame = 3;
                        hidden = true;
                    }
                break;
            case 6://crouch shoot

                    actionFrmPtr = 6;
                    imageNo = 2;
                    frameCtr++;
                    // Slower than SHOOT: frame advances every 3 ticks. The bullet leaves lower (y
                    // + 27) and at speed 15 rather than 25.
                    if (frameCtr > 2) {
                        frame++;
                        frameCtr = 0;
                    }
                    if(frame ==1 && frameCtr ==0){
                        canvas.addTopLayerElement(new Elements(xPosition+(dir == 1? 29 : -13), yPosition + 27, 3, 3, dir * 15, 0, false, 1, 0, 0, canvas));
                    }
                    if (frame > 2) {
                        actionFrmPtr = 0;
                        imageNo = 0;
                        frame = 0;
                        action = STAND;
                    }
                break;
            case 7:// vertical run

                    imageNo = 1;
                    actionFrmPtr = 1;
                    frame++;
                    if (frame > 6) {
                        frame = 0;
                    }
                    // Only y moves, by the yVel set in update (±3). Movement pauses while the
                    // hero's action is 27.
                    if(MyCanvas.hero.action != 27){
                        yPosition += yVel;
                    }
                break;
            case 8:// patrolling 
                
                if(vDir>0){
                    imageNo = 6;
                    actionFrmPtr = 7;
                }else{
                    imageNo = 7;
                    actionFrmPtr = 8;
                }
                
                // The check comes before the increment, so after the first frame the patrol steps
                // 3 px along vDir every second tick, and frame loops 0 to 5.
                if(frameCtr >1){
                    frame++;
                    frameCtr = 0;
                    yVel = 3;
                   yPosition += yVel*vDir;
                }   
                frameCtr++;
                    if (frame > 5) {
                        frame = 0;
                    }
                    
                break;
            case 9:// patrol shoot
                 
                    actionFrmPtr = 2;
                    imageNo = 2;
                    frameCtr++;
                    if (frameCtr >1) {
                        frame++;
                        frameCtr = 0;
                    }
                    // frame equals 3 only on the tick it is incremented to 3, since the next check
                    // resets it. So one bullet fires per cycle before returning to PATROLLING.
                    if(frame ==3){
                        canvas.addTopLayerElement(new Elements(xPosition+(dir == 1? 35 : -10), yPosition + 15, 3, 3, dir * 15, 0, false, 1, 0, 0, canvas));
                    }
                    if (frame > 2) {
                         frame = 0;
                         action = PATROLLING;
                    }
                break;
        }
    }

    /**
     * Decides this tick's action, runs it, updates facing and framePtr, then handles leaving the
     * view. The enemy turns to face the hero only when they are within 48 px vertically.
     */
    private void update(Graphics g) {
        
        xDistance =  MyCanvas.hero.xPosition  - xPosition ;
        yDistance =  MyCanvas.hero.yPosition  - yPosition;
        if (Math.abs(yDistance) <= 48)  
            dir = (byte) (xDistance > 0 ? 1 : -1);
        
        // frame is reset only on entering DIE, so later ticks keep playing the death animation
        // instead of restarting it.
        if (isDead) {
            if (action != DIE)
                frame = 0;

            action = DIE;
        } else {
            // The hero is pushed out of the enemy except while the hero's action is 3 or 27.
            if(MyCanvas.hero.action!=3 && MyCanvas.hero.action!=27)
                blockHero();
            
            switch (type) {
                case 0://stand and shoot at equal height
                    // The hero is within 72 px vertically, but a 2 px strip at the hero's y
                    // spanning the canvas does not touch the enemy's top 2 px. The enemy runs
                    // vertically toward the hero at 3 px per tick. Presetting waitCtr to 9 makes
                    // the first aligned tick decide at once.
                    if (MyCanvas.hero.action != 25 && Math.abs(yDistance) <= 72 && !MyCanvas.intersectsOfSprites
                            (0, MyCanvas.hero.yPosition, MyCanvas.canvasWidth, 2,
                            xPosition, yPosition, width, 2)) {
                        action = VERTICAL_RUN;
                        yVel = (byte) ((yDistance > 0 ? 1 : -1) * 3);
                        waitCtr = 9 ;
                    } else {
                        // Otherwise it decides every 10 ticks (waitCtr counts up to 9, then
                        // exceeds 8). It shoots only if within 24 px vertically and the hero's
                        // action is neither 23 nor 25.
                        if (waitCtr > 8) {
                            if (Math.abs(yDistance) <= 24 && MyCanvas.hero.action != 23 && MyCanvas.hero.action != 25) {
                                action = SHOOT;
                            } else {
                                action = STAND;
                            }
                            frame = 0;
                            waitCtr = 0;
                        } else {
                            waitCtr++;
                        }
                    }
                    break;
                case 2://stand and shoot down
                    
                    // Same alignment logic as type 0, but the attack is CROUCH_SHOOT.
                    if (MyCanvas.hero.action != 25 && Math.abs(yDistance) <= 72 && !MyCanvas.intersectsOfSprites
                            (0, MyCanvas.hero.yPosition, MyCanvas.canvasWidth, 2,
                            xPosition, yPosition, width, 2)) {
                        action = VERTICAL_RUN;
                        yVel = (byte) ((yDistance > 0 ? 1 : -1) * 3);
                        waitCtr = 9 ;
                    } else {
                        if (waitCtr > 8) {
                            if (Math.abs(yDistance) <= 24 && MyCanvas.hero.action != 23  && MyCanvas.hero.action != 25) {
                                action = CROUCH_SHOOT;
                            } else {
                                action = STAND;
                            }
                            frame = 0;
                            waitCtr = 0;
                        } else {
                            waitCtr++;
                        }
                    }
                    break;
                case 3://wandering and shoot at equal height
                    // Always faces left, overriding the facing set at the top of update.
                    dir = -1;
                    if (!MyCanvas.isStopLineTouch) {
                        // Runs left until more than 48 px are covered (9 ticks at 6 px gives 54).
                        // It then stands 10 ticks, resets tempX and fires: SHOOT when the draw
                        // exceeds 40, else CROUCH_SHOOT.
                        if (Math.abs(tempX) > 48) {

                            if (waitCtr < 10) {
                                action = STAND;
                                waitCtr++;
                            } else {
				tempX = 0;
                                byte rand =(byte) MyCanvas.random(0, 100);
                                action =  rand > 40 ? SHOOT: CROUCH_SHOOT ;
                                waitCtr = 0;
                            }


                        } else {
                            // A running shot is not interrupted; callAction returns it to STAND
                            // when done.
                            if (action != SHOOT && action != CROUCH_SHOOT) {
                                action = RUN;
                            }
                        }
                    } else {
                        // While MyCanvas.isStopLineTouch is set, it holds position and fires after
                        // every 10 waiting ticks, again without cutting a shot short.
                        if (action != SHOOT && action != CROUCH_SHOOT) {
                            if (waitCtr < 10) {
                                waitCtr++;
                            } else {
                                byte rand =(byte) MyCanvas.random(0, 100);
                                action =  rand > 40 ? SHOOT: CROUCH_SHOOT ;
                                waitCtr = 0;
                            }
                        }
                    }
                    break;
                case 4://wandering and shoot down
                    // Far from the hero (at least 384 px horizontally on the same row), it wanders
                    // and turns round after each 48 px leg, letting a shot animation finish.
                    if (Math.abs(xDistance) >= 384 && Math.abs(yDistance) <= 24) {
                        if (Math.abs(tempX) > 48) {
                            if (waitCtr < 10) {
                                action = STAND;
                                waitCtr++;
                            } else {
                                dir *= -1;
                                tempX = 0;
                                waitCtr = 0;
                            }


                        } else if (action != SHOOT && action != CROUCH_SHOOT) {
                            action = RUN;
                        }
                    } else {
                        // Near the hero, it fires every 13 ticks (waitCtr counts 0 to 12).
                        // Resetting frame and frameCtr starts the shot animation cleanly so its
                        // single bullet spawns. Between shots, a shot in progress continues;
                        // otherwise it stands.
                        if (waitCtr > 11) {
                            byte rand =(byte) MyCanvas.random(0, 100);
                            if (rand < 40) {
                                action = SHOOT;
                            } else {
                                action = CROUCH_SHOOT;
                            }
                            frame = 0;
                            frameCtr = 0;
                            waitCtr = 0;
                        } else {
                            waitCtr++;
                            if (action == SHOOT) {
                                action = SHOOT;
                            } else {
                                if (action == CROUCH_SHOOT) {
                                    action = CROUCH_SHOOT;
                                } else {
                                    action = STAND;
                                }
                            }
                        }
                    }
                    break;

                case 5: // patrolling and shooting from equal height

                    // The hero's 2 px row strip overlaps the enemy's top strip, and the hero's
                    // action is not 23. The enemy fires every 12 ticks and is otherwise left in
                    // whatever action callAction leaves it.
                    if(MyCanvas.hero.action != 23 && MyCanvas.intersectsOfSprites(0, MyCanvas.hero.yPosition, MyCanvas.canvasWidth, 2,
                            xPosition, yPosition, width, 2)){

                        if(waitCtr>10){ 
                            action = SHOOT;
                            waitCtr = 0;
                        }else{
                            waitCtr++;
                        }
                    }else{
                        // Not aligned: it patrols, steering vDir toward the hero when within 48
                        // px. waitCtr = 11 makes the first aligned tick shoot at once.
                        action = PATROLLING;
                        if (Math.abs(yDistance) <= 48)
                            vDir = (byte) (yDistance >= 0 ? 1 : -1);
                        waitCtr = 11;
                    }


                    break;

                case 6: // stand idle
                    // Faces away from the hero: dir takes the opposite sign of xDistance.
                    dir = (byte) (xDistance > 0 ? -1 : 1);
                    action = STAND;
                    break;
                // Chopper, which skips callAction. Phase one slides tempX left 6 px per tick until
                // the next step would reach -width. For width 100 that is 16 steps, ending at -96.
                // Phase two drops ten elements, then phase three rises.
                case 7: // chopper
                    dir = 1;
                    xVel = 6;
                    yVel = 3;
                    int minlen = -width;

                    if(!isCutterEnd){

                        if(tempX - xVel <= minlen){

                            isCutterEnd = true;
                        }else {
                            tempX -= xVel;
                        }

                    }else{

                        // One drop every 20 ticks. counter is incremented before indexing, so
                        // xValues entries 1 to 10 are used for the drop x offsets. Frame loops 0
                        // to 9 here.
                        if(counter < 10){
                            frame ++;
                            if (frame > 9) {
                                frame = 0;
                            }

                            waitCtr++;
                            if(waitCtr%20 == 0){
                                waitCtr = 0;
                                counter++;
                                int xValues[] = {160,96,180,121,96,121,160,96,121,96,160,180};
                                canvas.addElementArr(new Elements
                                (xPosition + tempX + xValues[counter], yPosition, canvas.effectClip[68], canvas.effectClip[69], counter, 6, false, 63, 0, 0, canvas));
                            }

                        }else{
                            // Rises 3 px per tick and hides once tempY + height is below 0.
                            tempY -= yVel;
                            if(tempY + height < 0){

                                hidden = true;
                            }
                        }
                    }

                   break;
                default:
            }
        }
        try {
            if(type !=7)
                callAction();

            if (dir == 1) {
                imageRotation = Sprite.TRANS_NONE;
            } else {
                imageRotation = Sprite.TRANS_MIRROR;
            }

            // framePtr is used by draw, so the frame start table must have an entry for every
            // actionFrmPtr value used above.
            framePtr = (byte) (MyCanvas.enemyFramePos[actionFrmPtr] + frame);
            // Dead enemies of most types vanish after 21 ticks, whatever the animation shows.
            // Types 10, 12, 15, 17 and 18 instead stay until the die animation sets hidden.
            if (isDead && !hidden && type != 10 && type != 12
                    && type != 15 && type != 17 && type != 18) {
                deadCtr++;
                if (deadCtr > 20) {
                    hidden = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        
        switch(type){
            case 0:
                if(!hidden && !canvas.isInView(xPosition, yPosition, width, height))
                    hidden = false;
                break;
            case 7:
                if(!hidden && !canvas.isInView(xPosition, yPosition, width, height))
                    hidden = true;
                break;
            default:

                // For types other than 0 and 7, leaving the view hides the enemy and writes
                // tileType back at levelTileMap[tileY][tileX].
                if(!hidden && !canvas.isInView(xPosition, yPosition, width, height)){
                    hidden = true;
                    canvas.levelTileMap[tileY][tileX] = tileType;
                }

        }
        
    }

    /**
     * update runs first, so the region and offsets drawn are those chosen this tick. Anchor 0 is
     * the MIDP default of top-left.
     */
    public void draw(Graphics g) {
        update(g);

        switch(type){

            // The chopper adds its tempX and tempY offsets, because its motion lives there rather
            // than in xPosition and yPosition.
            case 7:
                g.drawRegion(image[imageNo], MyCanvas.enemyClipping[framePtr << 2], MyCanvas.enemyClipping[(framePtr << 2) + 1],
                        MyCanvas.enemyClipping[(framePtr << 2) + 2], MyCanvas.enemyClipping[(framePtr << 2) + 3],
                        imageRotation, xPosition + tempX + (dir == 1 ? MyCanvas.enemyPlacingRt[framePtr << 1] : MyCanvas.enemyPlacingLf[framePtr << 1]),
                         yPosition + tempY + (dir == 1 ? MyCanvas.enemyPlacingRt[(framePtr << 1) + 1] : MyCanvas.enemyPlacingLf[(framePtr << 1) + 1]), 0);
                break;
            default:
                g.drawRegion(image[imageNo], MyCanvas.enemyClipping[framePtr << 2], MyCanvas.enemyClipping[(framePtr << 2) + 1],
                        MyCanvas.enemyClipping[(framePtr << 2) + 2], MyCanvas.enemyClipping[(framePtr << 2) + 3],
                        imageRotation, xPosition + (dir == 1 ? MyCanvas.enemyPlacingRt[framePtr << 1] : MyCanvas.enemyPlacingLf[framePtr << 1]),
                         yPosition + (dir == 1 ? MyCanvas.enemyPlacingRt[(framePtr << 1) + 1] : MyCanvas.enemyPlacingLf[(framePtr << 1) + 1]), 0);


        }
        
    }

    /**
     * Returns true when (x, y) is within one step of (x1, y1), judged by the velocity from the
     * previous call times acc. Otherwise it picks a speed ratio from the slope and signs it toward
     * the target. For example, (0, 0) to (100, 20) with acc 1: 20 > 100/10 gives xVel 3, yVel 2,
     * and both stay positive.
     */
    boolean getDirectionAndVelocity(int x, int y, int x1, int y1, int acc) {
        boolean retVal = false;
        distX = Math.abs(x - x1);
        distY = Math.abs(y - y1);
        if (distX <= Math.abs(xVel * acc)
                && distY <= Math.abs(yVel * acc)) {
            retVal = true;

        } else {
            xVel = 0;
            yVel = 0;
            // The ratio bands on each side of the diagonal are 3:2, then 4:1 once the minor gap is
            // at most a tenth of the major, then 4:0 when the minor gap is zero.
            if (distX == distY) {
                xVel = yVel = (byte) (acc * 3);
            } else if (distX > distY) {
                if (distY > (distX / 10)) {
                    xVel = (byte) (acc * 3);
                    yVel = (byte) (acc * 2);
                } else {
                    if (distY != 0) {
                        xVel = (byte) (acc * 4);
                        yVel = (byte) (acc * 1);
                    } else {
                        xVel = (byte) (acc * 4);
                        yVel = (byte) (acc * 0);

                    }
                }
            } else {
                if (distX > (distY / 10)) {
                    xVel = (byte) (acc * 2);
                    yVel = (byte) (acc * 3);
                } else {
                    if (distX != 0) {
                        xVel = (byte) (acc * 1);
                        yVel = (byte) (acc * 4);
                    } else {
                        xVel = (byte) (acc * 0);
                        yVel = (byte) (acc * 4);

                    }
                }
            }

            // The branches are tested in order, so a target on a shared axis takes the first
            // matching sign pair.
            if ((x1 >= x) && (y1 <= y)) {
                xVel *= 1;
                yVel *= -1;
            } else if ((x1 >= x) && (y1 >= y)) {
                xVel *= 1;
                yVel *= 1;

            } else if ((x1 <= x) && (y1 >= y)) {
                xVel *= -1;
                yVel *= 1;
            } else if ((x1 <= x) && (y1 <= y)) {
                xVel *= -1;
                yVel *= -1;
            }

        }
        return retVal;
    }

    /**
     * Tests the hero box (hero width, half the enemy's height) against the enemy's top half. That
     * half is shifted half a width against the hero's facing.
     */
    private void blockHero() {

        int heroX = MyCanvas.hero.xPosition;
        int heroY = MyCanvas.hero.yPosition;
        int heroWidth = MyCanvas.hero.width;
        int halfHeight = height >> 1;

        if(MyCanvas.intersectsOfSprites(heroX, heroY, heroWidth, halfHeight,
                xPosition+(MyCanvas.hero.dir>0?-(width>>1):(width>>1)), yPosition, width,height >> 1)){


            // With width 40 and xPosition 200, a hero left of x 180 is set to 180 minus the hero's
            // width. Otherwise the test reduces to hero x > xPosition, and the hero is placed at
            // 260.
            if(MyCanvas.hero.xPosition < xPosition-(width>>1)){
                MyCanvas.hero.xPosition = xPosition - (width>>1) - MyCanvas.hero.width;
            }else{

                if(MyCanvas.hero.xPosition + width + (width>>1) > xPosition+width + (width>>1)){
                    MyCanvas.hero.xPosition = xPosition + width + (width>>1);
                }
            }



        }


    }


}
