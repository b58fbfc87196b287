/*
 * Runs many kinds of level objects as one class, including bullets, tiled walls, buildings,
 * blasts, animated props and a cut-scene piece, with a byte type choosing the behaviour. Each tick
 * the owning MyCanvas calls draw, which paints the object for its type, moves and animates it,
 * applies the off-screen rule for that type, and finally calls checkCollison, so a hit test always
 * sees the position after this tick's move. Objects affect the game through static state on
 * MyCanvas (hero, score, gameLevel, currPage, upGo) and through instance state on the canvas
 * (life, camType, enemyArr, elementArr, the clip tables, effectPtr). An element asks to be removed
 * by setting hidden, and some types create new type 28 blast elements through
 * canvas.addTopLayerElement.
 */
package com.game.marinefighter;

/**
 * One mutable object per placed item, with every behaviour switched on type. Adding a kind usually
 * means a case in draw, a decision about the off-screen list at the end of draw, and possibly a
 * case in checkCollison.
 */
public class Elements{

    /**
     * Screen-pixel anchor. Bullets compare xPosition with MyCanvas.canvasWidth. Many scenery types
     * treat yPosition as their bottom edge and draw upward from it, while others (25, 38, 45, 51,
     * 52, 57, 58) treat it as the top edge.
     */
    public int xPosition, yPosition;
    /**
     * Origin of the type 27 arc: tempX is the arc's horizontal midpoint and tempY its baseline.
     * Both also take up any shift other code applies to the position between ticks.
     */
    private int tempX = 0;
    private int tempY = 0;
    /**
     * Box size used by the view and collision tests. Types 19 and 61 read height as a count of
     * 72-pixel segments, not pixels.
     */
    public int width, height;
    /**
     * Per-tick movement in pixels. The constructor narrows ints with a byte cast, so only
     * -128..127 survives. Type 27 overwrites both in getDirectionAndVelocity, and for type 63 an
     * xVel of exactly 10 works as a flag that sets canvas.camType to 1.
     */
    public byte xVel, yVel;    
    /**
     * dir starts at 1; type 27 replaces it with the hero's facing when it launches.
     */
    public byte type, dir = 1;
    /**
     * Set to true to mark the element for removal. Draw and checkCollison set it, and the view
     * rule at the end of draw clears it for the listed scenery types.
     */
    public boolean hidden;
    /**
     * frame is the current animation cell for most animated types. chopperFrame indexes the type
     * 59 flight path and stops at 39.
     */
    public byte frame = 0, chopperFrame = 0;
    /**
     * Tick counter for the animated and timed types; it slows frame changes (for example one cell
     * per two calls) or decides when an element expires.
     */
    public byte frameCtr;
    /**
     * isEnd marks that type 27 has done its one-time aim setup.
     */
    boolean isEnd, isCutterEnd;
    /**
     * distX and distY hold the type 27 target point passed to getDirectionAndVelocity.
     */
    int distX,distY,maxY,minY;
    int maxlen,minlen;
    /**
     * Type 27 state. xEnd and yEnd hold the position this element had at the end of the previous
     * tick. angle runs across the arc in steps of 5, and length is half the arc's horizontal span.
     */
    private int xEnd,yEnd,angle,length;
    /**
     * Type 27 phase: 0 while following the arc, 1 while flying in a straight line after it.
     */
    private int stage;
    /**
     * Set once a type 1, 27 or 63 element has hit something. For type 63, a hero bullet can also
     * set it from checkCollison.
     */
    public boolean collided;
    /**
     * Owning canvas. It supplies the clip tables, life, the enemy and element arrays and camera
     * state, and it receives spawned elements.
     */
    private MyCanvas canvas;
    int tileX, tileY;

    /** Creates a new instance of Elements */
    public Elements(int x, int y, int w, int h, int xVel, int yVel, boolean hidden, int type, int tileX, int tileY, MyCanvas myCanvas) {
        // Stores the arguments as given. Animation counters, arc state, stage and collided all
        // start at zero or false, and type must match a case in draw for anything to appear.
        canvas = myCanvas;
        xPosition = x;
        yPosition = y;
        width = w;
        height = h;                
        // The byte casts keep the low eight bits, so an argument of 200 becomes -56.
        this.xVel = (byte) xVel;
        this.yVel = (byte) yVel;
        this.hidden = hidden;
        this.tileX = tileX;
        this.tileY = tileY;
        this.type = (byte)type;
    }
    
    /**
     * Runs one tick for this element: paint, move and animate by type, then decide visibility and
     * test collisions. Every region is drawn with drawRegion, and an anchor of 0 means top-left.
     * Any exception inside the type switch is caught and printed, so the view rule and
     * checkCollison still run for that tick.
     */
    public void draw(Graphics g) {
                
        try {

            // Fixed structures place tiles at offsets in steps of 24, the tile size. objectClip
            // and tileClip store four ints per region (source x, y, width, height) in drawRegion's
            // order, so region n starts at index 4n. effectClip uses six ints per row.
            switch (type) {
                
                // Hero bullet. It is drawn with effect region 0, moved by its velocity after
                // drawing, and hidden once it is 12 pixels past either side of the screen. Its
                // hits on enemies are handled in checkCollison.
                case 0:
                    
                    // TRANS_MIRROR mirrors the effect image when the bullet moves left.
                    g.drawRegion(canvas.hudImg[3], canvas.effectClip[0], canvas.effectClip[1], canvas.effectClip[2], canvas.effectClip[3], xVel > 0 ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR, xPosition, yPosition, 0);
                    
                    // Moving after drawing means the collision test at the end of draw sees the
                    // next position, not the one just painted.
                    xPosition += xVel;
                    yPosition += yVel;
                    //if not in the view then mark the bullet to be removed
                    if(xPosition <= -12 || xPosition > MyCanvas.canvasWidth + 12) {
                        hidden = true;
                    }                    
                    break;  
                    
                // Enemy bullet, with the same sprite and motion as type 0 but no side check here.
                // It hides off-screen through the default view rule below and through the view
                // test in its checkCollison case.
                case 1:
                    
                    g.drawRegion(canvas.hudImg[3], canvas.effectClip[0], canvas.effectClip[1], canvas.effectClip[2], canvas.effectClip[3], xVel > 0 ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR, xPosition, yPosition, 0);
                    
                    xPosition += xVel;
                    yPosition += yVel;
                   
                    break; 
                    
                // Types 4 and 7 draw nothing and hide on their first tick.
                case 4:
                                   
                    hidden = true;
                    break;  
                    
                case 7:
                    hidden = true;
                    break;
                    
                // Types 8 to 12 are two-row wall blocks of 24-pixel tiles from objectsImg. Types
                // 8, 9 and 12 are five tiles wide and type 11 is four; type 10 is four wide plus a
                // three-tile row above. Their landing and bumping rules are in checkCollison.
                case 8:
                    
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[220], canvas.objectClip[221], canvas.objectClip[222], canvas.objectClip[223], Sprite.TRANS_NONE, xPosition, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[224], canvas.objectClip[225], canvas.objectClip[226], canvas.objectClip[227], Sprite.TRANS_NONE, xPosition+24, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[228], canvas.objectClip[229], canvas.objectClip[230], canvas.objectClip[231], Sprite.TRANS_NONE, xPosition+48, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[232], canvas.objectClip[233], canvas.objectClip[234], canvas.objectClip[235], Sprite.TRANS_NONE, xPosition+72, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[236], canvas.objectClip[237], canvas.objectClip[238], canvas.objectClip[239], Sprite.TRANS_NONE, xPosition+96, yPosition, 0);
                    
                    // The second row uses the same columns 24 pixels lower. Its regions sit ten
                    // regions (40 ints) after those of the first row.
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[260], canvas.objectClip[261], canvas.objectClip[262], canvas.objectClip[263], Sprite.TRANS_NONE, xPosition, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[264], canvas.objectClip[265], canvas.objectClip[266], canvas.objectClip[267], Sprite.TRANS_NONE, xPosition+24, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[268], canvas.objectClip[269], canvas.objectClip[270], canvas.objectClip[271], Sprite.TRANS_NONE, xPosition+48, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[272], canvas.objectClip[273], canvas.objectClip[274], canvas.objectClip[275], Sprite.TRANS_NONE, xPosition+72, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[276], canvas.objectClip[277], canvas.objectClip[278], canvas.objectClip[279], Sprite.TRANS_NONE, xPosition+96, yPosition+24, 0);
                    
                    break;                    
                    
                case 9:
                    
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[280], canvas.objectClip[281], canvas.objectClip[282], canvas.objectClip[283], Sprite.TRANS_NONE, xPosition, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[284], canvas.objectClip[285], canvas.objectClip[286], canvas.objectClip[287], Sprite.TRANS_NONE, xPosition+24, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[288], canvas.objectClip[289], canvas.objectClip[290], canvas.objectClip[291], Sprite.TRANS_NONE, xPosition+48, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[292], canvas.objectClip[293], canvas.objectClip[294], canvas.objectClip[295], Sprite.TRANS_NONE, xPosition+72, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[296], canvas.objectClip[297], canvas.objectClip[298], canvas.objectClip[299], Sprite.TRANS_NONE, xPosition+96, yPosition, 0);
                    
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[320], canvas.objectClip[321], canvas.objectClip[322], canvas.objectClip[323], Sprite.TRANS_NONE, xPosition, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[324], canvas.objectClip[325], canvas.objectClip[326], canvas.objectClip[327], Sprite.TRANS_NONE, xPosition+24, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[328], canvas.objectClip[329], canvas.objectClip[330], canvas.objectClip[331], Sprite.TRANS_NONE, xPosition+48, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[332], canvas.objectClip[333], canvas.objectClip[334], canvas.objectClip[335], Sprite.TRANS_NONE, xPosition+72, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[336], canvas.objectClip[337], canvas.objectClip[338], canvas.objectClip[339], Sprite.TRANS_NONE, xPosition+96, yPosition+24, 0);

                    break;    
                    
                case 10:
                    
                    // The extra top row starts one column in, at x+24, and sits 24 pixels above
                    // the anchor.
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[28], canvas.objectClip[29], canvas.objectClip[30], canvas.objectClip[31], Sprite.TRANS_NONE, xPosition+24, yPosition-24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[32], canvas.objectClip[33], canvas.objectClip[34], canvas.objectClip[35], Sprite.TRANS_NONE, xPosition+48, yPosition-24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[36], canvas.objectClip[37], canvas.objectClip[38], canvas.objectClip[39], Sprite.TRANS_NONE, xPosition+72, yPosition-24, 0);
                    
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[64], canvas.objectClip[65], canvas.objectClip[66], canvas.objectClip[67], Sprite.TRANS_NONE, xPosition, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[68], canvas.objectClip[69], canvas.objectClip[70], canvas.objectClip[71], Sprite.TRANS_NONE, xPosition+24, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[72], canvas.objectClip[73], canvas.objectClip[74], canvas.objectClip[75], Sprite.TRANS_NONE, xPosition+48, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[76], canvas.objectClip[77], canvas.objectClip[78], canvas.objectClip[79], Sprite.TRANS_NONE, xPosition+72, yPosition, 0);
                    
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[104], canvas.objectClip[105], canvas.objectClip[106], canvas.objectClip[107], Sprite.TRANS_NONE, xPosition, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[108], canvas.objectClip[109], canvas.objectClip[110], canvas.objectClip[111], Sprite.TRANS_NONE, xPosition+24, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[112], canvas.objectClip[113], canvas.objectClip[114], canvas.objectClip[115], Sprite.TRANS_NONE, xPosition+48, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[116], canvas.objectClip[117], canvas.objectClip[118], canvas.objectClip[119], Sprite.TRANS_NONE, xPosition+72, yPosition+24, 0);
                    
                    break;    
                    
                case 11:
                    
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[144], canvas.objectClip[145], canvas.objectClip[146], canvas.objectClip[147], Sprite.TRANS_NONE, xPosition, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[148], canvas.objectClip[149], canvas.objectClip[150], canvas.objectClip[151], Sprite.TRANS_NONE, xPosition+24, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[152], canvas.objectClip[153], canvas.objectClip[154], canvas.objectClip[155], Sprite.TRANS_NONE, xPosition+48, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[156], canvas.objectClip[157], canvas.objectClip[158], canvas.objectClip[159], Sprite.TRANS_NONE, xPosition+72, yPosition, 0);
             
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[184], canvas.objectClip[185], canvas.objectClip[186], canvas.objectClip[187], Sprite.TRANS_NONE, xPosition, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[188], canvas.objectClip[189], canvas.objectClip[190], canvas.objectClip[191], Sprite.TRANS_NONE, xPosition+24, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[192], canvas.objectClip[193], canvas.objectClip[194], canvas.objectClip[195], Sprite.TRANS_NONE, xPosition+48, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[196], canvas.objectClip[197], canvas.objectClip[198], canvas.objectClip[199], Sprite.TRANS_NONE, xPosition+72, yPosition+24, 0);
               
                    break;    
                    
                case 12:
                    
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[300], canvas.objectClip[301], canvas.objectClip[302], canvas.objectClip[303], Sprite.TRANS_NONE, xPosition, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[304], canvas.objectClip[305], canvas.objectClip[306], canvas.objectClip[307], Sprite.TRANS_NONE, xPosition+24, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[308], canvas.objectClip[309], canvas.objectClip[310], canvas.objectClip[311], Sprite.TRANS_NONE, xPosition+48, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[312], canvas.objectClip[313], canvas.objectClip[314], canvas.objectClip[315], Sprite.TRANS_NONE, xPosition+72, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[316], canvas.objectClip[317], canvas.objectClip[318], canvas.objectClip[319], Sprite.TRANS_NONE, xPosition+96, yPosition, 0);
                    
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[340], canvas.objectClip[341], canvas.objectClip[342], canvas.objectClip[343], Sprite.TRANS_NONE, xPosition, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[344], canvas.objectClip[345], canvas.objectClip[346], canvas.objectClip[347], Sprite.TRANS_NONE, xPosition+24, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[348], canvas.objectClip[349], canvas.objectClip[350], canvas.objectClip[351], Sprite.TRANS_NONE, xPosition+48, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[352], canvas.objectClip[353], canvas.objectClip[354], canvas.objectClip[355], Sprite.TRANS_NONE, xPosition+72, yPosition+24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[356], canvas.objectClip[357], canvas.objectClip[358], canvas.objectClip[359], Sprite.TRANS_NONE, xPosition+96, yPosition+24, 0);
                    
                    break; 
                    
                // Types 13 to 16 build upward. yPosition is the bottom tile, and rows go up in
                // 24-pixel steps, so most of the shape lies above the anchor, some of it one
                // column to the left.
                case 13:
                    
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[216], canvas.objectClip[217], canvas.objectClip[218], canvas.objectClip[219], Sprite.TRANS_NONE, xPosition, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[172], canvas.objectClip[173], canvas.objectClip[174], canvas.objectClip[175], Sprite.TRANS_NONE, xPosition-24, yPosition-24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[176], canvas.objectClip[177], canvas.objectClip[178], canvas.objectClip[179], Sprite.TRANS_NONE, xPosition, yPosition-24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[180], canvas.objectClip[181], canvas.objectClip[182], canvas.objectClip[183], Sprite.TRANS_NONE, xPosition+24, yPosition-24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[132], canvas.objectClip[133], canvas.objectClip[134], canvas.objectClip[135], Sprite.TRANS_NONE, xPosition-24, yPosition-48, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[136], canvas.objectClip[137], canvas.objectClip[138], canvas.objectClip[139], Sprite.TRANS_NONE, xPosition, yPosition-48, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[140], canvas.objectClip[141], canvas.objectClip[142], canvas.objectClip[143], Sprite.TRANS_NONE, xPosition+24, yPosition-48, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[92], canvas.objectClip[93], canvas.objectClip[94], canvas.objectClip[95], Sprite.TRANS_NONE, xPosition-24, yPosition-72, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[96], canvas.objectClip[97], canvas.objectClip[98], canvas.objectClip[99], Sprite.TRANS_NONE, xPosition, yPosition-72, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[100], canvas.objectClip[101], canvas.objectClip[102], canvas.objectClip[103], Sprite.TRANS_NONE, xPosition+24, yPosition-72, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[52], canvas.objectClip[53], canvas.objectClip[54], canvas.objectClip[55], Sprite.TRANS_NONE, xPosition-24, yPosition-96, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[56], canvas.objectClip[57], canvas.objectClip[58], canvas.objectClip[59], Sprite.TRANS_NONE, xPosition, yPosition-96, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[60], canvas.objectClip[61], canvas.objectClip[62], canvas.objectClip[63], Sprite.TRANS_NONE, xPosition+24, yPosition-96, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[16], canvas.objectClip[17], canvas.objectClip[18], canvas.objectClip[19], Sprite.TRANS_NONE, xPosition, yPosition-120, 0);
                         
                    break;  
                    
                // A five-tile column. Region 40 (indices 160 to 163) is repeated for the three
                // middle tiles.
                case 14:
                    
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[200], canvas.objectClip[201], canvas.objectClip[202], canvas.objectClip[203], Sprite.TRANS_NONE, xPosition, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[160], canvas.objectClip[161], canvas.objectClip[162], canvas.objectClip[163], Sprite.TRANS_NONE, xPosition, yPosition-24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[160], canvas.objectClip[161], canvas.objectClip[162], canvas.objectClip[163], Sprite.TRANS_NONE, xPosition, yPosition-48, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[160], canvas.objectClip[161], canvas.objectClip[162], canvas.objectClip[163], Sprite.TRANS_NONE, xPosition, yPosition-72, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[120], canvas.objectClip[121], canvas.objectClip[122], canvas.objectClip[123], Sprite.TRANS_NONE, xPosition, yPosition-96, 0);
                    break;   
                    
                case 15:
                    
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[124], canvas.objectClip[125], canvas.objectClip[126], canvas.objectClip[127], Sprite.TRANS_NONE, xPosition, yPosition, 0);
                    
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[80], canvas.objectClip[81], canvas.objectClip[82], canvas.objectClip[83], Sprite.TRANS_NONE, xPosition-24, yPosition-24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[84], canvas.objectClip[85], canvas.objectClip[86], canvas.objectClip[87], Sprite.TRANS_NONE, xPosition, yPosition-24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[88], canvas.objectClip[89], canvas.objectClip[90], canvas.objectClip[91], Sprite.TRANS_NONE, xPosition+24, yPosition-24, 0);
                    
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[40], canvas.objectClip[41], canvas.objectClip[42], canvas.objectClip[43], Sprite.TRANS_NONE, xPosition-24, yPosition-48, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[44], canvas.objectClip[45], canvas.objectClip[46], canvas.objectClip[47], Sprite.TRANS_NONE, xPosition, yPosition-48, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[48], canvas.objectClip[49], canvas.objectClip[50], canvas.objectClip[51], Sprite.TRANS_NONE, xPosition+24, yPosition-48, 0);
                   
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[0], canvas.objectClip[1], canvas.objectClip[2], canvas.objectClip[3], Sprite.TRANS_NONE, xPosition-24, yPosition-72, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[4], canvas.objectClip[5], canvas.objectClip[6], canvas.objectClip[7], Sprite.TRANS_NONE, xPosition, yPosition-72, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[8], canvas.objectClip[9], canvas.objectClip[10], canvas.objectClip[11], Sprite.TRANS_NONE, xPosition+24, yPosition-72, 0);
                    break;     
                    
                // This shape reaches one column left of the anchor, at xPosition-24, for its upper
                // rows.
                case 16:
                    
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[200], canvas.objectClip[201], canvas.objectClip[202], canvas.objectClip[203], Sprite.TRANS_NONE, xPosition, yPosition, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[252], canvas.objectClip[253], canvas.objectClip[254], canvas.objectClip[255], Sprite.TRANS_NONE, xPosition, yPosition-24, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[212], canvas.objectClip[213], canvas.objectClip[214], canvas.objectClip[215], Sprite.TRANS_NONE, xPosition, yPosition-48, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[208], canvas.objectClip[209], canvas.objectClip[210], canvas.objectClip[211], Sprite.TRANS_NONE, xPosition-24, yPosition-48, 0);
                    g.drawRegion(MyCanvas.objectsImg, canvas.objectClip[168], canvas.objectClip[169], canvas.objectClip[170], canvas.objectClip[171], Sprite.TRANS_NONE, xPosition-24, yPosition-72, 0);
                    break;
                    
                // Types 17 and 18 are two-column tile towers from levelTileImg: a base row,
                // repeated middle rows, then caps 144 to 168 pixels up.
                case 17:
                    
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[148], canvas.tileClip[149], canvas.tileClip[150], canvas.tileClip[151], Sprite.TRANS_NONE, xPosition, yPosition, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[156],  canvas.tileClip[157], canvas.tileClip[158], canvas.tileClip[159], Sprite.TRANS_NONE, xPosition+24, yPosition, 0);
                    
                    // k = 1..5 paints rows 24 to 120 pixels above the base. The row at 144 and the
                    // caps follow.
                    for(int k=1; k <= 5; k++) {
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[140],  canvas.tileClip[141], canvas.tileClip[142], canvas.tileClip[143], Sprite.TRANS_NONE, xPosition, yPosition-(k*24), 0);
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[156],  canvas.tileClip[157], canvas.tileClip[158], canvas.tileClip[159], Sprite.TRANS_NONE, xPosition+24, yPosition-(k*24), 0);
                    }
                   
                    // The left column gets one more middle tile at 144 and its cap at 168, while
                    // the right column's cap sits at 144, so the two tops are one row apart.
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[140],  canvas.tileClip[141], canvas.tileClip[142], canvas.tileClip[143], Sprite.TRANS_NONE, xPosition, yPosition-(144), 0);
                    
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[100],  canvas.tileClip[101], canvas.tileClip[102], canvas.tileClip[103], Sprite.TRANS_NONE, xPosition, yPosition-168, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[116],  canvas.tileClip[117], canvas.tileClip[118], canvas.tileClip[119], Sprite.TRANS_NONE, xPosition+24, yPosition-144, 0);
                    break;  
                    
                case 18:
                    
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[196], canvas.tileClip[197], canvas.tileClip[198], canvas.tileClip[199], Sprite.TRANS_NONE, xPosition, yPosition, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[152],  canvas.tileClip[153], canvas.tileClip[154], canvas.tileClip[155], Sprite.TRANS_NONE, xPosition+24, yPosition, 0);
                    
                    // Six middle rows, 24 to 144 pixels up, so both caps land at 168.
                    for(int k=1; k <= 6; k++) {
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[156],  canvas.tileClip[157], canvas.tileClip[158], canvas.tileClip[159], Sprite.TRANS_NONE, xPosition, yPosition-(k*24), 0);
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[144],  canvas.tileClip[145], canvas.tileClip[146], canvas.tileClip[147], Sprite.TRANS_NONE, xPosition+24, yPosition-(k*24), 0);
                    }
                    
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[116],  canvas.tileClip[117], canvas.tileClip[118], canvas.tileClip[119], Sprite.TRANS_NONE, xPosition, yPosition-168, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[104],  canvas.tileClip[105], canvas.tileClip[106], canvas.tileClip[107], Sprite.TRANS_NONE, xPosition+24, yPosition-168, 0);
                    break;  
                    
                 // Type 19 stacks buildingImg parts: a 72-pixel base (source y 144) at the anchor,
                 // 72-pixel middle segments (source y 72) going up, and a top segment (source y
                 // 0). height counts middle segments, not pixels.
                 case 19: {
                     
                        g.drawRegion(MyCanvas.buildingImg, 0, 24*6, width, 24*3, Sprite.TRANS_NONE, xPosition, yPosition, 0);
                        int last=24*3;
                        int k = last;
                        // k steps through 72, 144, ... while k <= height*72 and exits one step
                        // past the last segment. With height = 2 it draws at y-72 and y-144 and
                        // exits with k = 216, so the top goes at y-216. With height = 0 no middle
                        // is drawn and the top sits at y-72.
                        for (; k <= height * 72; k+=72) {
                            g.drawRegion(MyCanvas.buildingImg, 0, last, width, last, Sprite.TRANS_NONE, xPosition, yPosition - k, 0);                    
                        }
                        // k still holds the top's offset after this call, and the hero tests below
                        // use it to find the top of the stack.
                        g.drawRegion(MyCanvas.buildingImg, 0, 0, width, last, Sprite.TRANS_NONE, xPosition, yPosition - k, 0);                    
                    
                    // The grab applies only on levels 2 and 4, only when the hero's action is not
                    // 0, and not while canvas.camType is 5.
                    if ((MyCanvas.gameLevel == 4 || MyCanvas.gameLevel == 2) && MyCanvas.hero.action != 0) {
                    //hero touches the ladder
                        if (canvas.camType != 5 && MyCanvas.intersectsOfSprites(xPosition, yPosition - (k-24), 12, 24, MyCanvas.hero.xPosition, MyCanvas.hero.yPosition, MyCanvas.hero.width, MyCanvas.hero.height)) {
                            //hero ladders contact
                            MyCanvas.hero.action = 21;
                            // On contact with the 12x24 box at the top segment, y-(k-24), the hero
                            // switches to action 21 and is snapped to this x and to y-(k-48), 24
                            // pixels below the box; with k = 216 that is y-168. The break then
                            // leaves the whole type switch, so the push test below is skipped that
                            // tick.
                            MyCanvas.hero.xPosition = xPosition;
                            MyCanvas.hero.yPosition = yPosition - (k-24-24);
                            break;
                        }
                    }
                    // On the same levels, if the hero is left of the building and overlaps a 12x24
                    // box 48 pixels right of the anchor at the top segment, the hero's x is set to
                    // the building's x.
                    if((MyCanvas.gameLevel == 4 || MyCanvas.gameLevel == 2) && (MyCanvas.hero.xPosition < xPosition)) {
                        if (MyCanvas.intersectsOfSprites(xPosition + 48 , yPosition - (k - 24), 12, 24, MyCanvas.hero.xPosition, MyCanvas.hero.yPosition, MyCanvas.hero.width, MyCanvas.hero.height)) {
                            MyCanvas.hero.xPosition = xPosition;
                        }
                    } 
                    
                    break;                   
                 }
                  
            // Type 20 draws buildingImg1 at the element's size with its top 192 pixels (8 tiles)
            // above the anchor.
            case 20:
                    g.drawRegion(MyCanvas.buildingImg1, 0, 0, width, height, Sprite.TRANS_NONE, xPosition, yPosition - 24 * 8, 0);     
                    
                    break;     
                    
             // Type 21 is a long tiled assembly from levelTileImg. It spans x to x+480 across and
             // rows y to y+96 down, with hand-placed end pieces at columns 0 to 2 and 18 to 20 and
             // a repeating block between them.
             case 21:
                     
                    // x is reused below as the left edge of each repeated block.
                    int x = xPosition; 
                    
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[528], canvas.tileClip[529], canvas.tileClip[530], canvas.tileClip[531], Sprite.TRANS_NONE, x, yPosition-0, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[528], canvas.tileClip[529], canvas.tileClip[530], canvas.tileClip[531], Sprite.TRANS_NONE, x+432, yPosition+72, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[532], canvas.tileClip[533], canvas.tileClip[534], canvas.tileClip[535], Sprite.TRANS_NONE, x+24, yPosition-0, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[532], canvas.tileClip[533], canvas.tileClip[534], canvas.tileClip[535], Sprite.TRANS_NONE, x+456, yPosition+72, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[536], canvas.tileClip[537], canvas.tileClip[538], canvas.tileClip[539], Sprite.TRANS_NONE, x+48, yPosition-0, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[496], canvas.tileClip[497], canvas.tileClip[498], canvas.tileClip[499], Sprite.TRANS_NONE, x, yPosition+24, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[496], canvas.tileClip[497], canvas.tileClip[498], canvas.tileClip[499], Sprite.TRANS_NONE, x+432, yPosition+24, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[492], canvas.tileClip[493], canvas.tileClip[494], canvas.tileClip[495], Sprite.TRANS_NONE, x+480, yPosition+72, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[572], canvas.tileClip[573], canvas.tileClip[574], canvas.tileClip[575], Sprite.TRANS_NONE, x+24, yPosition+24, 0);
                    
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[572], canvas.tileClip[573], canvas.tileClip[574], canvas.tileClip[575], Sprite.TRANS_NONE, x+456, yPosition+96, 0);
                    // Several spots are painted more than once: x+48,y+24 gets region 158 here and
                    // region 144 two lines later, and x+24,y+24 gets 143 and then 131. Later calls
                    // paint over earlier ones, so reordering these lines changes the picture.
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[632], canvas.tileClip[633], canvas.tileClip[634], canvas.tileClip[635], Sprite.TRANS_NONE, x+48, yPosition+24, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[632], canvas.tileClip[633], canvas.tileClip[634], canvas.tileClip[635], Sprite.TRANS_NONE, x+48, yPosition+48, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[632], canvas.tileClip[633], canvas.tileClip[634], canvas.tileClip[635], Sprite.TRANS_NONE, x+432, yPosition+48, 0);
                    
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[576], canvas.tileClip[577], canvas.tileClip[578], canvas.tileClip[579], Sprite.TRANS_NONE, x+48, yPosition+24, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[576], canvas.tileClip[577], canvas.tileClip[578], canvas.tileClip[579], Sprite.TRANS_NONE, x+480, yPosition+96, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[560], canvas.tileClip[561], canvas.tileClip[562], canvas.tileClip[563], Sprite.TRANS_NONE, x+24, yPosition+72, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[560], canvas.tileClip[561], canvas.tileClip[562], canvas.tileClip[563], Sprite.TRANS_NONE, x+0, yPosition+48, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[560], canvas.tileClip[561], canvas.tileClip[562], canvas.tileClip[563], Sprite.TRANS_NONE, x+432, yPosition+48, 0);
                    
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[524], canvas.tileClip[525], canvas.tileClip[526], canvas.tileClip[527], Sprite.TRANS_NONE, x+24, yPosition+24, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[524], canvas.tileClip[525], canvas.tileClip[526], canvas.tileClip[527], Sprite.TRANS_NONE, x+48, yPosition+48, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[524], canvas.tileClip[525], canvas.tileClip[526], canvas.tileClip[527], Sprite.TRANS_NONE, x+456, yPosition+24, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[524], canvas.tileClip[525], canvas.tileClip[526], canvas.tileClip[527], Sprite.TRANS_NONE, x+480, yPosition+48, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[564], canvas.tileClip[565], canvas.tileClip[566], canvas.tileClip[567], Sprite.TRANS_NONE, x+24, yPosition+48, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[564], canvas.tileClip[565], canvas.tileClip[566], canvas.tileClip[567], Sprite.TRANS_NONE, x+48, yPosition+72, 0);
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[564], canvas.tileClip[565], canvas.tileClip[566], canvas.tileClip[567], Sprite.TRANS_NONE, x+456, yPosition+48, 0);
                   
                    g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[568], canvas.tileClip[569], canvas.tileClip[570], canvas.tileClip[571], Sprite.TRANS_NONE, x+432, yPosition+96, 0);
                   
                     // boxi = 3, 6, 9, 12, 15 gives five blocks three tiles wide at x+72 through
                     // x+360. Together they fill columns 3 to 17 between the end pieces, covering
                     // rows y to y+96.
                     for(int boxi = 3; boxi < 18; boxi += 3) {
                         x = xPosition + (boxi*24);
                         
                        //draws the top line of the box
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[632], canvas.tileClip[633], canvas.tileClip[634], canvas.tileClip[635], Sprite.TRANS_NONE, x, yPosition+24, 0);
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[632], canvas.tileClip[633], canvas.tileClip[634], canvas.tileClip[635], Sprite.TRANS_NONE, x+24, yPosition+24, 0);
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[632], canvas.tileClip[633], canvas.tileClip[634], canvas.tileClip[635], Sprite.TRANS_NONE, x+48, yPosition+24, 0);
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[632], canvas.tileClip[633], canvas.tileClip[634], canvas.tileClip[635], Sprite.TRANS_NONE, x+48, yPosition+48, 0);
                        
                        // A second band of region 158 at y+72 lays a base that the outer-line,
                        // inner-line and corner tiles below partly paint over.
                        g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[632], canvas.tileClip[633], canvas.tileClip[634], canvas.tileClip[635], Sprite.TRANS_NONE, x, yPosition+48+24, 0);
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[632], canvas.tileClip[633], canvas.tileClip[634], canvas.tileClip[635], Sprite.TRANS_NONE, x+24, yPosition+24+48, 0);
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[632], canvas.tileClip[633], canvas.tileClip[634], canvas.tileClip[635], Sprite.TRANS_NONE, x+24+24, yPosition+24+48, 0);
                         
                     //draws the top outer lines
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[528], canvas.tileClip[529], canvas.tileClip[530], canvas.tileClip[531], Sprite.TRANS_NONE, x, yPosition, 0);
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[528], canvas.tileClip[529], canvas.tileClip[530], canvas.tileClip[531], Sprite.TRANS_NONE, x, yPosition+48+24, 0);
                        
                     //draws the top right inner line
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[532], canvas.tileClip[533], canvas.tileClip[534], canvas.tileClip[535], Sprite.TRANS_NONE, x+24, yPosition-0, 0);
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[532], canvas.tileClip[533], canvas.tileClip[534], canvas.tileClip[535], Sprite.TRANS_NONE, x+24, yPosition+48+24, 0);
                        
                       //draws the left outer lines
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[568], canvas.tileClip[569], canvas.tileClip[570], canvas.tileClip[571], Sprite.TRANS_NONE, x, yPosition+24, 0);
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[568], canvas.tileClip[569], canvas.tileClip[570], canvas.tileClip[571], Sprite.TRANS_NONE, x, yPosition+48+48, 0);
                        //draws the left inner lines
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[572], canvas.tileClip[573], canvas.tileClip[574], canvas.tileClip[575], Sprite.TRANS_NONE, x+24, yPosition+24, 0);
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[572], canvas.tileClip[573], canvas.tileClip[574], canvas.tileClip[575], Sprite.TRANS_NONE, x+24, yPosition+48+48, 0);
                         
                         // The right-hand pieces of each block sit at x+48, on rows +24 and +96.
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[576], canvas.tileClip[577], canvas.tileClip[578], canvas.tileClip[579], Sprite.TRANS_NONE, x+48, yPosition+24, 0);
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[576], canvas.tileClip[577], canvas.tileClip[578], canvas.tileClip[579], Sprite.TRANS_NONE, x+48, yPosition+48+48, 0);
                         
                         // The middle row y+48 gets its own pieces in the first two columns. The
                         // third column there keeps region 158 from the earlier draw.
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[552], canvas.tileClip[553], canvas.tileClip[554], canvas.tileClip[555], Sprite.TRANS_NONE, x, yPosition+48, 0);
                         
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[592], canvas.tileClip[593], canvas.tileClip[594], canvas.tileClip[595], Sprite.TRANS_NONE, x+24, yPosition+48, 0);
                         
                         // The top-right corner pieces sit at x+48 for rows 0 and +72, finishing
                         // the block's upper and lower halves.
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[536], canvas.tileClip[537], canvas.tileClip[538], canvas.tileClip[539], Sprite.TRANS_NONE, x+48, yPosition-0, 0);
                         g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[536], canvas.tileClip[537], canvas.tileClip[538], canvas.tileClip[539], Sprite.TRANS_NONE, x+48, yPosition+48+24, 0);
                         
                     }
                 
                  break;      
                  
                // Types 22 to 24 draw a whole buildingImg2/3/4 region of the element's size with
                // its bottom edge on yPosition.
                case 22:
                    
                  g.drawRegion(MyCanvas.buildingImg2, 0, 0, width,  height, Sprite.TRANS_NONE, xPosition, (yPosition+0)-height, 0);     
                    
                  break;   
                  
                case 23:
                    
                  g.drawRegion(MyCanvas.buildingImg3, 0, 0, width,  height, Sprite.TRANS_NONE, xPosition, (yPosition+0)-height, 0);     
                    
                  break;   
                  
                case 24:
                    
                  g.drawRegion(MyCanvas.buildingImg4, 0, 0, width,  height, Sprite.TRANS_NONE, xPosition, (yPosition+0)-height, 0);     
                    
                  break;   
                  
                 // Types 25, 38 and 45 draw from buildingImg source row 216 at different source x.
                 // Unlike most scenery here, yPosition is their top edge.
                 case 25:
                     
                     g.drawRegion(MyCanvas.buildingImg, 0, 216, width,  height, Sprite.TRANS_NONE, xPosition, yPosition,0);
                  break;  
                  
                 // Type 26 paints a red rectangle for one tick and sets hidden in the same call.
                 // checkCollison still runs after this in the same draw call, so its enemy test is
                 // applied on that tick.
                 case 26:
                     
                     g.setColor(255, 0, 0);
                     g.fillRect(xPosition, yPosition, width, height);
                      hidden = true;
                  break;   
                  
                // Type 27 is thrown along a path. On the first tick it aims from the hero's
                // facing. It then follows an arc 48 pixels high (stage 0) and flies straight
                // (stage 1) until it drops below the hero's bottom edge, when it creates a type 28
                // blast and hides.
                case 27:
                    
                    if (!isEnd) {
                        
                        // dir copies the hero's facing only at launch; isEnd keeps later changes
                        // of hero.dir from affecting the throw.
                        dir = MyCanvas.hero.dir;
                        
                        // xEnd becomes hero.x - width for either facing. length is the horizontal
                        // gap to it plus 12, and the arc spans twice length.
                        xEnd = MyCanvas.hero.xPosition +(dir<0 ? -width : -width);
                        yEnd = yPosition;
                        length=Math.abs(xPosition-xEnd)+12;
                        
                        // tempX is the arc midpoint, and angle starts at the end nearest the start
                        // point, so the first xPosition = tempX + angle equals the current x.
                        // Example: x = 100, hero.x = 200, width = 12, dir = 1 gives xEnd = 188,
                        // length = 100, tempX = 200 and angle = -100, so x then runs from 100 to
                        // 300.
                        tempX = xPosition + (dir<0 ? -length : length);
                        tempY = yPosition;
                        
                        angle = dir<0 ? length : -length;
                        
                        // Set before aiming so this setup block runs once per element.
                        isEnd = true;
                        
                        // The straight-flight heading runs from (xEnd, yEnd) toward a point
                        // hero.height lower. For dir < 0 the x offset is 0, so the heading is
                        // straight down; for dir > 0 it is width to the right. The value 3 is
                        // passed as the speed scale.
                        distX = MyCanvas.hero.xPosition + (dir<0 ? -width : 0);
                        distY = yPosition + MyCanvas.hero.height;
                        
                        getDirectionAndVelocity(xEnd,yEnd,distX,distY,3);
                        
                        // xEnd is reset to the current x so the first stage 0 step sees no outside
                        // shift; yEnd already equals yPosition.
                        xEnd = xPosition;
                    }
                    
                    switch (stage) {
                        case 0:
                            // xEnd and yEnd hold where this element was at the end of the previous
                            // tick. Any difference means other code moved it, and that shift is
                            // carried into the arc origin so the arc moves with it.
                            tempX += xPosition - xEnd;
                            tempY += yPosition - yEnd;
                            
                             xPosition = tempX + angle;
                           
                            // parabolic arc of the throw
                            yPosition = ((angle * 48 * angle)/(length * length)) + tempY-48;
                        
                            // y = angle*48*angle/(length*length) + tempY - 48 equals tempY at both
                            // ends (angle = ±length) and is 48 pixels higher at angle 0. Example:
                            // length = 100 and angle = 50 give 12, so y = tempY - 36. angle moves
                            // 5 per tick, and stage 1 begins once it passes the far end.
                            if (dir==-1) {
                                angle-=5;
                                if (angle<-length) stage = 1;
                            } else {
                                angle+=5;
                                if (angle>length) stage = 1;                                
                            }

                            break;
                            
                        case 1:                                                                            
                            // Stage 1 moves five times the velocity set by getDirectionAndVelocity
                            // each tick, until collided.
                            if (!collided) {
                                xPosition += xVel * 5;
                                yPosition += yVel * 5;
                            }
                            break;
                    }
                    // Records this tick's position for the shift check on the next tick and as the
                    // point where the sprite is drawn below.
                    xEnd = xPosition;
                    yEnd = yPosition;
                    
                    // On impact, a type 28 blast is placed 15 pixels below the current position
                    // with width used for both of its sides. Sound 3 plays and this element hides.
                    if (collided) {
                        
                       canvas.addTopLayerElement(new Elements(xPosition + ((dir==1) ? 0 : 0), yPosition + 15, width, width, 0, 0, false, 28, 0, 0, canvas));
                       canvas.playSound(3);
                       hidden = true;
                       
                    } else {
                           
                          // effectPtr is a field on the canvas, so setting it here changes the
                          // value any later reader sees. Row 1 of effectClip supplies the region
                          // drawn.
                          canvas.effectPtr=1;                
                            g.drawRegion(canvas.hudImg[3], canvas.effectClip[canvas.effectPtr * 6 + 0], canvas.effectClip[canvas.effectPtr * 6 + 1], canvas.effectClip[canvas.effectPtr * 6 + 2], canvas.effectClip[canvas.effectPtr * 6 + 3], Sprite.TRANS_NONE, xEnd, yEnd, 0);

                          frame = 0;
                          
                          // Impact is declared once this element is lower than hero.yPosition +
                          // hero.height, checked each tick in either stage.
                          if (yPosition > MyCanvas.hero.yPosition+MyCanvas.hero.height) {
                              collided = true;
                          }
                    }
                    
                  break;
                  
                // Type 28 blast: a seven-cell strip from blastImg, drawn centred on xPosition with
                // its bottom edge at yPosition. It shows one cell per two ticks, so it lasts 14
                // ticks, and checkCollison applies its damage on each of them.
                case 28:
                    
                    g.drawRegion(MyCanvas.blastImg, MyCanvas.blastImg.getWidth()/7 * frame, 0, MyCanvas.blastImg.getWidth()/7, MyCanvas.blastImg.getHeight(), Sprite.TRANS_NONE, xPosition - (MyCanvas.blastImg.getWidth()/7 >> 1), yPosition - (MyCanvas.blastImg.getHeight()), 0);
                    frameCtr++;
                    //advancing the frame every second tick
                    if(frameCtr > 1){
                        frame++;
                        frameCtr=0;
                    }
                    //checking for the frame ending
                    if(frame > 6){
                        hidden = true;
                    }
                    
                    break;
                    
                // Types 29 to 37 and 53 cut fixed regions from levelTileImg and draw them with the
                // bottom edge on yPosition; each subtraction equals the region's height.
                case 29:
                    
                    g.drawRegion(MyCanvas.levelTileImg, 0, 0, 480, 120, Sprite.TRANS_NONE, xPosition, yPosition-120, 0);
                    break;    
                    
                case 30:
                    
                    g.drawRegion(MyCanvas.levelTileImg, 456, 120, 24, 192, Sprite.TRANS_NONE, xPosition, yPosition-192, 0);
                    break;    
                    
                 case 31:
                     
                    g.drawRegion(MyCanvas.levelTileImg, 96, 120, 360, 192, Sprite.TRANS_NONE, xPosition, yPosition-192, 0);
                    break;    
                    
                case 32:
                    
                    g.drawRegion(MyCanvas.levelTileImg, 0, 312, 96, 192, Sprite.TRANS_NONE, xPosition, yPosition-192, 0);
                    break;    
                    
                case 33:
                    
                    g.drawRegion(MyCanvas.levelTileImg, 96, 312, 360, 192, Sprite.TRANS_NONE, xPosition, yPosition-192, 0);
                    break;    
                    
                case 34:
                    
                    g.drawRegion(MyCanvas.levelTileImg, 0, 312, 96, 72, Sprite.TRANS_NONE, xPosition, yPosition-72, 0);
                    break;    
                    
                case 35:
                    
                    g.drawRegion(MyCanvas.levelTileImg, 96, 312, 360, 72, Sprite.TRANS_NONE, xPosition, yPosition-72, 0);
                    break;    
                    
                 case 36:
                     
                    g.drawRegion(MyCanvas.levelTileImg, 456, 120, 24, 72, Sprite.TRANS_NONE, xPosition, yPosition-72, 0);
                    break;    
                    
                 case 37:
                     
                    g.drawRegion(MyCanvas.levelTileImg, 96, 504, 360, 192, Sprite.TRANS_NONE, xPosition, yPosition-192, 0);
                    break;    
                    
                case 38:
                    
                    g.drawRegion(MyCanvas.buildingImg, 144, 216, width, height, Sprite.TRANS_NONE, xPosition, yPosition, 0);
                    break;    
                    
                // Types 39 to 43 follow the same bottom-aligned pattern with fixed regions of
                // buildingImg and buildingImg1.
                case 39:
                    
                    g.drawRegion(MyCanvas.buildingImg, 0, 216, 72, 96, Sprite.TRANS_NONE, xPosition, yPosition-96, 0);
                    break;    
                    
                case 40:
                    
                    g.drawRegion(MyCanvas.buildingImg, 168, 216, 96, 72, Sprite.TRANS_NONE, xPosition, yPosition-72, 0);
                    break;    
                    
                 case 41:
                     
                    g.drawRegion(MyCanvas.buildingImg1, 0, 72, 96, 72, Sprite.TRANS_NONE, xPosition, yPosition-72, 0);
                    break;    
                    
                case 42:
                     
                    g.drawRegion(MyCanvas.buildingImg1, 0, 0, 120, 72, Sprite.TRANS_NONE, xPosition, yPosition-72, 0);
                    break;    
                    
                 case 43:
                     
                    g.drawRegion(MyCanvas.buildingImg1, 144, 0, 72, 72, Sprite.TRANS_NONE, xPosition, yPosition-72, 0);
                    break;    
                    
               // Its hero test in checkCollison can switch currPage to 20 on level 4.
               case 45:
                   
                    g.drawRegion(MyCanvas.buildingImg, 72, 216, width, height, Sprite.TRANS_NONE, xPosition, yPosition,  0);                

                    break;
                    
               // Type 46 is a large structure drawn from four buildingImg2 regions. While
               // canvas.destroyAssembly is set, it also runs a sequence of random blasts that ends
               // by switching to page 8.
               case 46:
                   
                   // The regions are the main 264x360 body at the anchor, a 216x96 strip below it,
                   // a 48x288 strip at x+264, and a 72x192 piece at x+312.
                   g.drawRegion(MyCanvas.buildingImg2, 0, 0, 264, 360, Sprite.TRANS_NONE, xPosition + 0, yPosition + 0, 0);
                   
                   g.drawRegion(MyCanvas.buildingImg2, 0, 360, 216, 96, Sprite.TRANS_NONE, xPosition + 0, yPosition + 360, 0);
                   g.drawRegion(MyCanvas.buildingImg2, 216, 360, 48, 288, Sprite.TRANS_NONE, xPosition + 264, yPosition + 24, 0);
                   g.drawRegion(MyCanvas.buildingImg2, 0, 456, 72, 192, Sprite.TRANS_NONE, xPosition + 312, yPosition + 72, 0);
                   
                    if (canvas.destroyAssembly) {
                        
                        final short[] blastPlacing = { 76, 361, 152, 297, 222, 226, 216, 138, 66, 276, -17, 280 };
                        
                        // frameCtr counts 1, 2, 3 and fires on 3, so a blast is added every third
                        // tick; frame counts the blasts fired.
                        frameCtr++;
                        
                        if (frameCtr > 2) {

                            // On the first burst, the top-layer array is replaced by an empty
                            // 50-slot one, which drops any top-layer elements that existed before
                            // the blasts start.
                            if (frame == 0) {
                                canvas.elementTopLayer = null;
                                canvas.elementTopLayer = new Elements[50];
                            }

                            frameCtr = 0;

                            // blastPlacing holds six x,y offset pairs from the anchor: the chosen
                            // index times two reads x, and the next entry reads y. Half a blast
                            // cell width is added to x because type 28 draws centred on its x, so
                            // the blast's left edge lands on the listed offset.
                            byte randPos = (byte)MyCanvas.random(0, 5);

                            canvas.addTopLayerElement(new Elements(xPosition + blastPlacing[randPos * 2] + (MyCanvas.blastImg.getWidth()/7 >> 1), yPosition + blastPlacing[(randPos * 2) + 1], width, width, 0, 0, false, 28, 0, 0, canvas));

                            frame++;
                        }
                        
                        // After the 21st burst, currPage becomes 8 and the shutter values are set
                        // to 0 and 48. This repeats on each later call while the element is still
                        // drawn.
                        if (frame > 20) {                            
                            
                            MyCanvas.currPage = 8;
                            
                            canvas.shutterY = 0;
                            canvas.shutterMaxY = 24*2;
                        }
                    }
                   
                    break;
                 
                  // Types 47 and 48 play four cells once, one per tick, and then hold the last
                  // cell because frame stops at 3. Both are drawn bottom-aligned on yPosition.
                  case 47:
                      
                      switch (frame) {
                          case 0:
                              g.drawRegion(MyCanvas.buildingImg1, 0, 168, 48, 72, Sprite.TRANS_NONE, xPosition, yPosition-72, 0);
                              break;
                          case 1:
                              g.drawRegion(MyCanvas.buildingImg1, 48, 168,  48, 72, Sprite.TRANS_NONE, xPosition, yPosition-72, 0);
                              break;
                          case 2:
                              g.drawRegion(MyCanvas.buildingImg1, 96, 168,  48, 72, Sprite.TRANS_NONE, xPosition, yPosition-72, 0);
                              break;
                          case 3:
                              g.drawRegion(MyCanvas.buildingImg1, 144, 168, 48, 72, Sprite.TRANS_NONE, xPosition, yPosition-72, 0);
                              break;                          
                      }
                      
                      // Incrementing after drawing means cell 0 shows on the first tick and cell 3
                      // from the fourth tick on.
                      frame++;
                      
                          if (frame > 3) {
                              frame = 3;
                          }
                          
                        break;
                          
                 case 48:
                     
                     switch (frame) {
                         case 0:
                              g.drawRegion(MyCanvas.buildingImg1, 96, 72, 24, 96, Sprite.TRANS_NONE, xPosition, yPosition-96, 0);
                              break;
                         case 1:
                            g.drawRegion(MyCanvas.buildingImg1, 120, 72,  24, 96, Sprite.TRANS_NONE, xPosition, yPosition-96, 0);
                            break;
                        case 2:
                            g.drawRegion(MyCanvas.buildingImg1, 144, 72,  24, 96, Sprite.TRANS_NONE, xPosition, yPosition-96, 0);
                            break;   
                       case 3:
                            g.drawRegion(MyCanvas.buildingImg1, 168, 72, 24, 96, Sprite.TRANS_NONE, xPosition, yPosition-96, 0);
                            break;  
                           
                     }
                      
                      frame++;
                      
                          if (frame > 3) {
                              frame = 3;
                          }
                          
                          break;
                          
                    case 50:
                        
                     g.drawRegion(MyCanvas.buildingImg2, 72, 456, 144, 120, Sprite.TRANS_NONE, xPosition + 0, yPosition + 0, 0);
                     
                     g.drawRegion(MyCanvas.buildingImg2, 72, 456 + 120, 96, 120, Sprite.TRANS_NONE, xPosition + 144, yPosition + 0, 0);
                     
                     break;                    
                     
                 // Type 51 sets MyCanvas.upGo and draws an arrow whose bottom centre sits at its
                 // top middle. It then plays the same four-cell hold animation with yPosition as
                 // the top edge.
                 case 51:
                     
                     MyCanvas.upGo = true;
                     g.drawRegion(MyCanvas.arrowImg, 29, 8, 13, 18, Sprite.TRANS_NONE, xPosition + (width>>1), yPosition, Graphics.HCENTER | Graphics.BOTTOM);
                     
                     switch (frame) {
                         case 0:
                              g.drawRegion(MyCanvas.buildingImg1, 0, 168, 48, 72, Sprite.TRANS_NONE, xPosition, yPosition, 0);
                              break;
                         case 1:
                            g.drawRegion(MyCanvas.buildingImg1, 48, 168,  48, 72, Sprite.TRANS_NONE, xPosition, yPosition, 0);
                            break;
                        case 2:
                            g.drawRegion(MyCanvas.buildingImg1, 96, 168,  48, 72, Sprite.TRANS_NONE, xPosition, yPosition, 0);
                            break;   
                       case 3:
                            g.drawRegion(MyCanvas.buildingImg1, 144, 168, 48, 72, Sprite.TRANS_NONE, xPosition, yPosition, 0);
                            break;  
                           
                     }
                      
                          frame++;
                          
                          if (frame > 3) {
                              frame = 3;
                          }                                                                                       
                          
                          // While the hero is in action 23 at hero frame 3, or already in action
                          // 27, the animation is reset to cell 0 for the next tick. If the hero
                          // also overlaps this element's box, it is switched to action 27.
                          if ((MyCanvas.hero.action == 23 && MyCanvas.hero.frame == 3) || MyCanvas.hero.action == 27) {
                              
                              frame = 0;
                              
                              if (MyCanvas.intersectsOfSprites(xPosition, yPosition, width, height, MyCanvas.hero.xPosition, MyCanvas.hero.yPosition, MyCanvas.hero.width, MyCanvas.hero.height)) {
                                  MyCanvas.hero.action = 27;
                              }
                          } else if (MyCanvas.hero.action == 27) {
                              frame = 0;
                          }
                          break;
                          
                          // Type 52 clears upGo, draws cell 0 as a backdrop, and then draws the
                          // current cell over it.
                          case 52:
                              MyCanvas.upGo = false;
                              
                              g.drawRegion(MyCanvas.buildingImg1, 0, 168, 48, 72, Sprite.TRANS_NONE, xPosition, yPosition, 0);
                              
                              switch (frame) {
                             case 0:
                              g.drawRegion(MyCanvas.buildingImg1, 0, 168, 48, 72, Sprite.TRANS_NONE, xPosition, yPosition, 0);
                              break;
                         case 1:
                            g.drawRegion(MyCanvas.buildingImg1, 48, 168,  48, 72, Sprite.TRANS_NONE, xPosition, yPosition, 0);
                            break;
                        case 2:
                            g.drawRegion(MyCanvas.buildingImg1, 96, 168,  48, 72, Sprite.TRANS_NONE, xPosition, yPosition, 0);
                            break;   
                       case 3:
                            g.drawRegion(MyCanvas.buildingImg1, 144, 168, 48, 72, Sprite.TRANS_NONE, xPosition, yPosition, 0);
                            break;  
                           
                     }
                      
                          frame++;
                          
                          if (frame > 3) {
                              frame = 3;
                          }      
                          
                          // The animation advances only while the hero is in action 27; any other
                          // action resets it to cell 0. If the hero overlaps this box moved up by
                          // one hero height, action 27 changes to 24.
                          if (MyCanvas.hero.action == 27) {
                              if (MyCanvas.intersectsOfSprites(xPosition,  yPosition - MyCanvas.hero.height, width, height, MyCanvas.hero.xPosition, MyCanvas.hero.yPosition, MyCanvas.hero.width, MyCanvas.hero.height)) {
                                  MyCanvas.hero.action = 24;
                              }
                          } else {
                              frame = 0;
                          }
                          
                          break;
                          
                   case 53:
                       g.drawRegion(MyCanvas.levelTileImg, 0, 120, 288, 192, Sprite.TRANS_NONE, xPosition+0, (yPosition+0) - 192, 0);
                       
                        break;
                        
                     // Type 54 loops four mineImg cells, one per two ticks, and wraps to 0. What
                     // sets it off is in checkCollison.
                     case 54:
                         
                      g.drawRegion(MyCanvas.mineImg, MyCanvas.mineImg.getWidth()/4 * frame, 0, MyCanvas.mineImg.getWidth()/4, MyCanvas.mineImg.getHeight(), Sprite.TRANS_NONE, xPosition, yPosition, 0);
                      
                      frameCtr++;
        
                         if(frameCtr > 1){
                             frame++;
                             frameCtr = 0;
                         }
                         
                         if (frame > 3) {
                             frame = 0;
                         }
                         
                         break;
                         
                   // Type 55 plays effectClip rows 1 to 8 from blastImg, one per two ticks. Each
                   // row gives a region plus an x,y draw offset in its entries 4 and 5. It hides
                   // after frame 7, that is after 16 ticks, and overwrites the canvas's effectPtr
                   // on the way.
                   case 55:
                       
                       canvas.effectPtr = (byte) (frame+1);
                       g.drawRegion(MyCanvas.blastImg, canvas.effectClip[canvas.effectPtr * 6 + 0], canvas.effectClip[canvas.effectPtr * 6 + 1], canvas.effectClip[canvas.effectPtr * 6 + 2], canvas.effectClip[canvas.effectPtr * 6 + 3], Sprite.TRANS_NONE, xPosition + canvas.effectClip[canvas.effectPtr * 6 + 4], yPosition + canvas.effectClip[canvas.effectPtr * 6 + 5], 0);
                       
                       frameCtr++;
        
                         if(frameCtr > 1){
                             frame++;
                             frameCtr = 0;
                         }
                         
                         if (frame > 7) {
                             hidden = true;
                         }
                       
                       break;
                       
                    // Type 56 loops three buildingImg2 cells of widths 15, 16 and 15. frameCtr is
                    // checked before it is incremented, so the first change comes on the fourth
                    // tick and later ones every third tick.
                    case 56:
                        
                        switch (frame) {
                            case 0: g.drawRegion(MyCanvas.buildingImg2, 0, 0, 15, 63, Sprite.TRANS_NONE, xPosition, yPosition, 0); break;
                            case 1: g.drawRegion(MyCanvas.buildingImg2, 15, 0, 16, 63, Sprite.TRANS_NONE, xPosition, yPosition, 0); break;
                            case 2: g.drawRegion(MyCanvas.buildingImg2, 31, 0, 15, 63, Sprite.TRANS_NONE, xPosition, yPosition, 0); break;
                        }   
                        
                        if (frameCtr > 2) {
                            frame++;
                            frameCtr = 0;
                        }
                        
                        frameCtr++;
                        
                        if (frame > 2) {
                            frame = 0;
                        }
                        
                        break;
                        
                    // Types 57 and 58 draw one fixed region with yPosition as the top edge.
                    case 57:
                        
                        g.drawRegion(MyCanvas.buildingImg3, 0, 0, 23, 68, Sprite.TRANS_NONE, xPosition, yPosition, 0);
                        break;                
                        
                     case 58:
                         
                        g.drawRegion(MyCanvas.buildingImg4, 0, 0, 17, 66, Sprite.TRANS_NONE, xPosition, yPosition, 0);
                        break;  
                        
                    case 59: //cut scene
                        
                        // While MyCanvas.chopperFly is false, chopperImg[0] stays at the anchor.
                        // chopperImg[1] and [2] alternate each tick at offset (-21, -6), and
                        // chopperImg[3] is drawn at (+55, +48).
                        if (!MyCanvas.chopperFly) {
                            
                            frame++;
                    
                        if (frame > 1) {
                            frame = 0;
                        }                
                        
                        g.drawRegion(MyCanvas.chopperImg[frame + 1], 0, 0, MyCanvas.chopperImg[frame + 1].getWidth(), MyCanvas.chopperImg[frame + 1].getHeight(), Sprite.TRANS_NONE, xPosition - 21, yPosition - 6, 0);
                        g.drawRegion(MyCanvas.chopperImg[0], 0, 0, MyCanvas.chopperImg[0].getWidth(), MyCanvas.chopperImg[0].getHeight(), Sprite.TRANS_NONE, xPosition, yPosition, 0);
                        g.drawRegion(MyCanvas.chopperImg[3], 0, 0, MyCanvas.chopperImg[3].getWidth(), MyCanvas.chopperImg[3].getHeight(), Sprite.TRANS_NONE, xPosition + 55, yPosition + 48, 0);                
                            
                        } else {                    
                                           
                    // Forty x,y offset pairs for the flight path, with steps that grow larger
                    // toward the end. Pair i sits at entries 2i and 2i+1, for example chopperFrame
                    // 39 reads (-214, -203).
                    final short[] chopperPlacing = { 0, 0, -1, -1, -2, -2, -3, -3, -4, -4, -5, -5, -6, -5, -7, -6, -8, -7, -9, -8, -10, -10,
                                                    -12, -11, -13, -12, -15, -14, -17, -16, -19, -18, -21, -20, -23, -22, -26, -25, -29, -27, -32,
                                                    -30, -36, -34, -39, -37, -44, -41, -48, -46, -54, -51, -59, -56, -66, -62, -73, -69,
                                                    -81, -77, -90, -85, -99, -94, -110, -104, -122, -116, -135, -128, -149, -141, -164,
                                                    -156, -180, -171, -197, -187, -214, -203 };
                    
                    frame++;
                    
                    if (frame > 1) {
                        frame = 0;
                    }
                    
                    // chopperFrame is incremented before it is used, so the flight starts from
                    // pair 1. It stops at 39, and from then on every tick sets currPage to 9.
                    // chopperImg[3] is not drawn while flying.
                    chopperFrame++;
                        
                    if (chopperFrame > 39) {
                        chopperFrame = 39;                                                
                        MyCanvas.currPage = 9;
                        
                    }
                                                        
                    // Both images take the same pair, so they move together and keep the -21, -6
                    // offset between them.
                    g.drawRegion(MyCanvas.chopperImg[frame + 1], 0, 0, MyCanvas.chopperImg[frame + 1].getWidth(), MyCanvas.chopperImg[frame + 1].getHeight(), Sprite.TRANS_NONE, xPosition - 21 + chopperPlacing[chopperFrame*2], yPosition - 6 + chopperPlacing[chopperFrame*2+1], 0);
                    g.drawRegion(MyCanvas.chopperImg[0], 0, 0, MyCanvas.chopperImg[0].getWidth(), MyCanvas.chopperImg[0].getHeight(), Sprite.TRANS_NONE, xPosition + chopperPlacing[chopperFrame*2], yPosition + chopperPlacing[chopperFrame*2+1], 0);                                        
                }
                    
                    break;
                    
                    // Type 60 draws nothing and only counts ticks until it expires.
                    case 60:
                        
                        frameCtr++;
                    
                        // Types 60 and 89 expire after 16 ticks, or earlier when K_FIRE is
                        // pressed.
                        if (frameCtr >= 16 || MyCanvas.haveKeyPressed(MyCanvas.K_FIRE)) {
                            hidden = true;
                        }
                        
                        break;
                        
                     // Type 61 draws a buildingImg region at y - (height*72 + 72), the same offset
                     // type 19 gives its top segment, so with the same anchor and height the two
                     // line up. It is skipped while the hero's action is 5 or 21, and 21 is the
                     // action type 19 sets on contact. The local length hides the field of that
                     // name.
                     case 61:
                         
                        if (MyCanvas.hero.action != 5 && MyCanvas.hero.action != 21) {
                                int length=(height * 72) + 72;
                            g.drawRegion(MyCanvas.buildingImg, 0, 312, 72, 94, Sprite.TRANS_NONE, xPosition+0, (yPosition+0) - length, 0);     
                        }
                        
                        break;          
                        
                    // Type 89 blinks an arrow: it is skipped on ticks where frameCtr is a multiple
                    // of 8 (8 and 16) and drawn on the rest.
                    case 89:
                        
                         frameCtr++;
                        
                        if (frameCtr % 8 != 0 ) {
                            
                        g.drawRegion(MyCanvas.arrowImg, 29, 8, 13, 18, Sprite.TRANS_NONE, xPosition, yPosition, Graphics.HCENTER | Graphics.BOTTOM);
                        }           
                        
                        if (frameCtr >= 16 || MyCanvas.haveKeyPressed(MyCanvas.K_FIRE)) {
                            hidden = true;
                        }
                        
                        break;         
                        
                   // Type 63 falls by yVel each tick until its y passes 96 pixels above the screen
                   // bottom, which costs 40 life, clamped at 0. After that, or after a hero bullet
                   // marks it collided, frame runs up to 14 and the element hides. An xVel of 10
                   // then sets canvas.camType to 1.
                   case 63:
                       
                       if (!collided) {
                           
                           yPosition += yVel;
                           // frame is held at 0 while falling, so the falling element always shows
                           // cell 0.
                           frame = 0;
                           
                           //checking the collision with the bottom edge of the canvas
                           if(yPosition > MyCanvas.canvasHeight-96){
                               collided = true;
                               
                               //decreasing hero life
                               canvas.life -=40;
                               
                               if(canvas.life <= 0){
                                   canvas.life = 0;
                               }
                            }                                                            
                            
                        } else if (frame < 14) {
                            // Once collided, frame advances one per tick. The hide branch is
                            // reached on the tick after frame has become 14.
                            frame++;                               
                        }
                        else {
                            hidden = true;
                            
                            if(xVel == 10) {
                                canvas.camType = 1;
                            }
                        }
                        
                        // paraImg is a grid of 8 columns by 2 rows. Frames 0 to 7 use the top row,
                        // and frames 8 to 14 use the bottom row at column frame-8, since
                        // (w/8)*frame - w equals (w/8)*(frame-8). Example: w = 800 and frame 9
                        // give source x 100.
                        if (frame <= 7) {
                            g.drawRegion(MyCanvas.paraImg, (MyCanvas.paraImg.getWidth()>>3)*frame, 0, MyCanvas.paraImg.getWidth()>>3, MyCanvas.paraImg.getHeight()>>1, Sprite.TRANS_NONE, xPosition, yPosition, 0);
                        } else {
                            g.drawRegion(MyCanvas.paraImg, (MyCanvas.paraImg.getWidth()>>3)*frame - MyCanvas.paraImg.getWidth(), MyCanvas.paraImg.getHeight()>>1, MyCanvas.paraImg.getWidth()>>3, MyCanvas.paraImg.getHeight()>>1, Sprite.TRANS_NONE, xPosition, yPosition, 0);
                        }
                        break;
                        
                    // Type 64 draws a three-tile column only on even ticks, so it blinks. It hides
                    // once frameCtr passes 10, which makes it visible on ticks 2, 4, 6, 8 and 10.
                    case 64:
               
                        frameCtr++;
                        
                        if (frameCtr % 2 == 0) {
                            g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[240], canvas.tileClip[241], canvas.tileClip[242], canvas.tileClip[243], Sprite.TRANS_NONE, xPosition, yPosition, 0);
                            g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[332], canvas.tileClip[333], canvas.tileClip[334], canvas.tileClip[335], Sprite.TRANS_NONE, xPosition, yPosition-24, 0);
                            g.drawRegion(MyCanvas.levelTileImg, canvas.tileClip[288], canvas.tileClip[289], canvas.tileClip[290], canvas.tileClip[291], Sprite.TRANS_NONE, xPosition, yPosition-48, 0);                
                            
                        }                
                        
                        if (frameCtr > 10) {
                            hidden = true;
                        }
                        
                        break;
            }

        } catch ( Exception e ) {
            // An exception from any case, for example an index past the end of a clip table, is
            // only printed, and the rest of draw still runs.
            e.printStackTrace();
        }
        
        // View rule: for the listed scenery and prop types, being out of view clears hidden
        // instead of setting it, so they are kept when they scroll away. Every other type,
        // including bullets and blasts, is hidden once canvas.isInView reports it outside the
        // view.
        switch(type) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:            
            case 22:
            case 23:
            case 24:
            case 25:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 56:
            case 57:
            case 58:
            case 59:
            case 61:
            case 62:
                
                if(!canvas.isInView(xPosition, yPosition, width , height)) {
                    hidden = false;
                }                
                break;
                
           default :
                if(!canvas.isInView(xPosition, yPosition, width , height)) {
                    hidden = true;
                }
           
        }        
        
        // Collision runs last, after movement and the view rule, so it tests the updated position
        // and may set hidden again.
        checkCollison();
    }
    
    /**
     * Applies type-specific effects of overlaps with enemies, the hero or other elements, using
     * MyCanvas.intersectsOfSprites on x, y, width, height boxes. Only types 0, 1, 8 to 12, 26, 28,
     * 45 and 54 have checks; others pass through unchanged. Exceptions are caught and printed.
     */
    private void checkCollison() {
              
        try {
            
       switch (type) {
        case 0: {

            // Dead enemies and those of types 11, 16, 18 and 19 are ignored, as is type 4 on level
            // 5.
            for (int k = 0, len = canvas.enemyArr.length; k < len; ++k) {

                // The bullet's box reaches back along its path: -width<<1 is (-width)*2, so a
                // bullet moving right covers x-2w to x-w and one moving left covers x to x+2w. The
                // enemy box is a 12-pixel strip starting 12 below the enemy's top. Example: w =
                // 12, x = 100 and xVel > 0 test 76 to 88.
                if (canvas.enemyArr[k] != null && !canvas.enemyArr[k].isDead && canvas.enemyArr[k].type != 11 && canvas.enemyArr[k].type != 19 && canvas.enemyArr[k].type != 18 &&
                        (MyCanvas.gameLevel != 5 || canvas.enemyArr[k].type != 4) && canvas.enemyArr[k].type != 16) {

                    //checking if heros bullet collide with enemy
                    if (MyCanvas.intersectsOfSprites(xPosition+(xVel>0 ? -width<<1 : 0) , yPosition, (xVel>0 ? width : width*2) , height,
                            canvas.enemyArr[k].xPosition, canvas.enemyArr[k].yPosition+12, canvas.enemyArr[k].width, 12)) {
                        //incrementing enemy hits

                        if (type == 0) {
                            // Each hit adds 2, and an enemy dies once hits reaches hitCounter, so
                            // a hitCounter of 5 takes three hits (2, 4, 6).
                            canvas.enemyArr[k].hits+=2;
                        }

                        //if hits equals hitcounter then enemy gets killed
                        if (canvas.enemyArr[k].hits >= canvas.enemyArr[k].hitCounter) {
                            canvas.enemyArr[k].isDead = true;
                            //score for enemy killed
                            MyCanvas.score += 100;
                            //setting the enemy frame to zero
                            canvas.enemyArr[k].frameCtr = 0;
                        }

                        //collision occured
                        hidden = true;
                        // A bullet is spent on the first enemy it hits. This break leaves only the
                        // enemy loop.
                        break; 
                    }
                }
            }

            // On level 4 the bullet can also hit type 63 elements that have not collided yet,
            // tested at an offset from effectClip entries 70 and 71. A hit gives 2 life (capped at
            // 100) and 10 score and marks the element collided, which starts its end animation and
            // skips its 40-life penalty.
            if(MyCanvas.gameLevel == 4) {
                for (int i = 0, len = canvas.elementArr.length; i < len; i++) {
                     
                    if (canvas.elementArr[i] != null) {
                        switch(canvas.elementArr[i].type) {
                            case 63:                            
                                if(canvas.elementArr[i].collided) {
                                    // This break leaves only the inner switch, so the loop moves
                                    // on to the next element.
                                    break;
                                } else if (MyCanvas.intersectsOfSprites(xPosition, yPosition, width, height, canvas.elementArr[i].xPosition + canvas.effectClip[70], canvas.elementArr[i].yPosition + canvas.effectClip[71],canvas.elementArr[i].width, canvas.elementArr[i].height)) {
                                    canvas.life += 2;
                                    if (canvas.life >= 100) {
                                            canvas.life = 100;
                                    }
                                    canvas.elementArr[i].collided = true;
                                    MyCanvas.score+=10;
                                    hidden = true;
                                        // This is the same camera switch the type 63 element
                                        // applies itself at the end of its animation.
                                        if (canvas.elementArr[i].xVel==10) {
                                            canvas.camType=1;
                                        }
                                    }
                                break;
                        
                            }
                        }
                    }
                }
                
            break;
            
        } 
        case 1:
            //collision with the hero
            if (!hidden && !collided && !canvas.sniperActive && !canvas.sniperActiveMode && MyCanvas.intersectsOfSprites(xPosition, yPosition, width , height, MyCanvas.hero.xPosition, MyCanvas.hero.yPosition, MyCanvas.hero.width, MyCanvas.hero.height) && MyCanvas.hero.action != 15 && MyCanvas.hero.action != 18 && MyCanvas.hero.action != 9 && MyCanvas.hero.action != 23 && MyCanvas.hero.action != 16) {
                
                // The hit counts only if no sniper flag is set and the hero's action is not 15,
                // 18, 9, 23 or 16. A hit costs 2 life, clamped at 0, and marks the hero as hit.
                MyCanvas.hero.isHit = true;
                
                canvas.life -= 2;
                
                if (canvas.life < 0) {
                    canvas.life = 0;
                }
                
                // Together with the !hidden and !collided guards, these flags make each enemy
                // bullet damage the hero at most once.
                collided = true;
                hidden = true;
            }                        
            
            // Enemy bullets also hide when out of view, both here and through the default rule in
            // draw.
            if(!canvas.isInView(xPosition, yPosition, width, height)){
                hidden = true;
            }

            break;                        
            
        // Types 8, 10, 11 and 12 act as solid walls. Each probe is a box on the hero, shifted down
        // by canvas.heroH_2 and heroH_4, half or full hero width wide and canvas.heightVar tall.
        // Each test that hits snaps one hero coordinate to a wall edge.
        case 8:
        case 10:
        case 11:
        case 12:
                
            //hero jumps up and exits the wall
            if (MyCanvas.intersectsOfSprites(xPosition+12, yPosition, width, 24, MyCanvas.hero.xPosition, MyCanvas.hero.yPosition+canvas.heroH_2 + canvas.heroH_4, MyCanvas.hero.width >> 1, canvas.heightVar) && (yPosition + canvas.heroH_2 + canvas.heroH_4) > MyCanvas.hero.yPosition) {
                 // Landing: if the probe heroH_2+heroH_4 below the hero's top meets the wall's top
                 // 24-pixel band while hero.y is less than yPosition + heroH_2 + heroH_4, hero.y
                 // is set so the probe's top sits exactly on yPosition.
                 MyCanvas.hero.yPosition = yPosition - (canvas.heroH_2 + canvas.heroH_4);
            }                
                
                //hero crawls up and exits the wall
            if (MyCanvas.intersectsOfSprites(xPosition+12, yPosition+12, width, 12, MyCanvas.hero.xPosition, MyCanvas.hero.yPosition+canvas.heroH_2, MyCanvas.hero.width >> 1, canvas.heightVar) && (yPosition + canvas.heroH_4) > MyCanvas.hero.yPosition) {    
                 // Climbing: a probe heroH_2 below the hero's top, meeting the band 12 to 24 below
                 // the wall top while hero.y is less than yPosition + heroH_4, sets hero.y to
                 // yPosition + heroH_4.
                 MyCanvas.hero.yPosition = yPosition + canvas.heroH_4;
            }                
               
            //if the hero bumps to the left corner of the wall
            if (MyCanvas.intersectsOfSprites(xPosition, yPosition + 24, 24, 12, MyCanvas.hero.xPosition, MyCanvas.hero.yPosition+canvas.heroH_2 + canvas.heroH_2, (MyCanvas.hero.dir==1) ? MyCanvas.hero.width : MyCanvas.hero.width >> 2, canvas.heightVar) && MyCanvas.hero.xPosition < xPosition ) {
                 // Left side: a probe 2*heroH_2 below the hero's top (full width when facing
                 // right, a quarter otherwise) is tested against a 24x12 band at the wall's left
                 // end, 24 below its top. A hero left of the wall is pushed so its right edge
                 // meets xPosition.
                 MyCanvas.hero.xPosition = xPosition - MyCanvas.hero.width;
            }                
               
            //if the hero bumps to the right corner of the wall
            if (MyCanvas.intersectsOfSprites(xPosition+width, yPosition + 24, 24, 12, MyCanvas.hero.xPosition, MyCanvas.hero.yPosition+canvas.heroH_2 + canvas.heroH_2, MyCanvas.hero.width, canvas.heightVar) && MyCanvas.hero.xPosition > (xPosition + width)) {
                 // Right side: the band lies just past the wall's right edge, and a hero right of
                 // the wall is placed at xPosition + width + 24.
                 MyCanvas.hero.xPosition = xPosition + width + 24;
               }
               
            break;
               
        // Type 9 uses the same four tests, but the top band is inset by 12 and narrowed by 24, the
        // climb band is 24 to 36 below the top, and the right band lies inside the wall at
        // xPosition + width - 24.
        case 9:
            
               //hero jumps up and exits the wall
            if (MyCanvas.intersectsOfSprites(xPosition+12, yPosition, width-24, 24, MyCanvas.hero.xPosition, MyCanvas.hero.yPosition+canvas.heroH_2 + canvas.heroH_4, MyCanvas.hero.width >> 1, canvas.heightVar) && (yPosition + canvas.heroH_2 + canvas.heroH_4) > MyCanvas.hero.yPosition) {
                 MyCanvas.hero.yPosition = yPosition - (canvas.heroH_2 + canvas.heroH_4);
            }                
                
               //hero crawls up and exits the wall
            if (MyCanvas.intersectsOfSprites(xPosition+12, yPosition+24, width-24, 12, MyCanvas.hero.xPosition, MyCanvas.hero.yPosition+canvas.heroH_2, MyCanvas.hero.width >> 1, canvas.heightVar) && (yPosition + canvas.heroH_4) > MyCanvas.hero.yPosition) {    
                 MyCanvas.hero.yPosition = yPosition + canvas.heroH_4;
            }                    
                
               //if the hero bumps to the left corner of the wall
            if (MyCanvas.intersectsOfSprites(xPosition, yPosition + 24, 24, 12, MyCanvas.hero.xPosition, MyCanvas.hero.yPosition+canvas.heroH_2 + canvas.heroH_2, (MyCanvas.hero.dir==1) ? MyCanvas.hero.width : MyCanvas.hero.width >> 2, canvas.heightVar) && MyCanvas.hero.xPosition < xPosition ) {
                 MyCanvas.hero.xPosition = xPosition - MyCanvas.hero.width;
            }                
                
               // if the hero bumps to the right corner of the wall
            if (MyCanvas.intersectsOfSprites(xPosition+width-24, yPosition + 24, 24, 12, MyCanvas.hero.xPosition, MyCanvas.hero.yPosition+canvas.heroH_2 + canvas.heroH_2, MyCanvas.hero.width, canvas.heightVar) && MyCanvas.hero.xPosition > (xPosition + width - 24)) {
                 // The snap lands at xPosition + width, the wall's outer edge, because this band
                 // lies inside the wall.
                 MyCanvas.hero.xPosition = xPosition + width - 24 + 24;
               }
               
            break;
                
            // Type 26 kills the first live enemy it overlaps outright, whatever its hits, scores
            // 100, and hides.
            case 26:
               
               //checking collision with enemies
               for(int i = 0; i< canvas.enemyArr.length; i++)
               {
                   if(canvas.enemyArr[i] != null && !canvas.enemyArr[i].isDead && MyCanvas.intersectsOfSprites(xPosition, yPosition, width ,height, canvas.enemyArr[i].xPosition,canvas.enemyArr[i].yPosition, canvas.enemyArr[i].width, canvas.enemyArr[i].height)){
                       
                        //setting the is dead
                       canvas.enemyArr[i].isDead = true;
                       //scoring
                       MyCanvas.score += 100;
                        //changing the frame to zero
                       canvas.enemyArr[i].frameCtr=0;
                        //collision ocuured
                       hidden = true;
                       break;
                   }
               }
               
               break;
               
            // Blast damage: each tick, the first live enemy other than type 18 inside a 96-wide
            // box from x-24, y-24 gets 10 hits. Over a 14-tick blast that can add up to 140, and a
            // kill scores 50.
            case 28:
                
                for (int i = 0, len = canvas.enemyArr.length; i < len; i++) {
                    if (canvas.enemyArr[i] != null && !canvas.enemyArr[i].isDead && canvas.enemyArr[i].type != 18) {
                        if (MyCanvas.intersectsOfSprites(xPosition-24, yPosition-24, 96, height, canvas.enemyArr[i].xPosition,canvas.enemyArr[i].yPosition, canvas.enemyArr[i].width, canvas.enemyArr[i].height)) {

                            canvas.enemyArr[i].hits+=10;

                            if (canvas.enemyArr[i].hits >= canvas.enemyArr[i].hitCounter) {
                               canvas.enemyArr[i].isDead = true;
                                MyCanvas.score+=50;
                                canvas.enemyArr[i].frameCtr = 0;
                            }

                            break;
                        }
                    }
                }
                
                // Hero damage uses a 48-wide box from x-24, y-48. Life drops by 10, clamped at 0,
                // only while hero.isHit is false, and isHit is then set, so later ticks of this
                // blast do no further hero damage until other code clears the flag.
                if(MyCanvas.intersectsOfSprites(xPosition-24, yPosition-48, 48, height, MyCanvas.hero.xPosition, MyCanvas.hero.yPosition, MyCanvas.hero.width, MyCanvas.hero.height)){
                    //blast hits the player
                    if(!MyCanvas.hero.isHit){
                        
                        //decreasing hero life
                        canvas.life -=10;
                            
                        if(canvas.life < 0 ){
                            canvas.life = 0 ;
                        }
                    }
                        
                    MyCanvas.hero.isHit = true;                            
                }
            break;
            
        // On level 4, if the hero probe heroH_2+heroH_4 below the hero's top touches this
        // element's top 24 pixels, currPage switches to 20.
        case 45:
            
            if (MyCanvas.gameLevel == 4) {
                if (MyCanvas.intersectsOfSprites(xPosition, yPosition, width, 24, MyCanvas.hero.xPosition, MyCanvas.hero.yPosition + canvas.heroH_2 + canvas.heroH_4, MyCanvas.hero.width >> 1, canvas.heightVar)) {
                    MyCanvas.currPage = 20;
                }
            }
            
            break;
               
         // Unless the hero's action is 10, a probe just below the hero's bottom edge (hero.y +
         // height + heroH_4) touching this element hides it, creates a type 28 blast at its
         // position, and sets life to 0.
         case 54:
             
            if(MyCanvas.hero.action != 10 && MyCanvas.intersectsOfSprites(xPosition, yPosition, width, height, MyCanvas.hero.xPosition, MyCanvas.hero.yPosition + MyCanvas.hero.height + canvas.heroH_4,MyCanvas.hero.width, canvas.heightVar)) {
                hidden = true;
                //blast                
                canvas.addTopLayerElement(new Elements(xPosition , yPosition, width, width, 0, 0, false, 28, 0, 0, canvas));    
                canvas.life = 0;
            }
            
            break;
            
        }
    
            
        } catch (Exception e)
            {
                e.printStackTrace();
        }
    
    }    
    
    /**
     * Sets xVel and yVel to move from (x1, y1) toward (x2, y2), and returns whether the target
     * lies within one current step. The heading comes from MyCanvas.atan, and MyCanvas.cos and sin
     * are scaled by accelaration, with >> 8 dropping eight fractional bits of the product.
     */
    private boolean getDirectionAndVelocity(int x1, int y1, int x2, int y2, int accelaration ) {
            int directionX,directionY;
            boolean bDestinationReached = false;
            int distanceX = Math.abs( x1 - x2 );
            int distanceY = Math.abs( y1 - y2 );

            // check if the aim can be achieved in one step or other
            if( distanceX <= Math.abs(xVel) && distanceY <= Math.abs(yVel)) {
                    // aim can be achieved in one iteration
                    xVel = (byte)((x2-x1));
                    yVel = (byte)( (y2-y1)) ;
                    bDestinationReached = true;
            }
            else
            {
                    // set the direction
                    directionX = x2 - x1;
                    directionY = y2 - y1;
                    int direction = MyCanvas.atan( directionX, directionY );
                    xVel = (byte)( (MyCanvas.cos( direction ) * accelaration) >> 8 );
                    yVel = (byte)( (MyCanvas.sin( direction ) * accelaration) >> 8);            
            }
            return bDestinationReached;
    }    
    
}
