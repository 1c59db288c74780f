/*
 * Moves a highlight around a ring of eight cells. A background thread sleeps for a changing delay
 * and then posts each step to the UI thread. The ring speeds up after the first lap, and after
 * stopAt it slows down until it lands on the target, then sends event 29 or 28. The running,
 * stopping and delayMillis fields are shared between the two threads. The caller uses start()
 * first and then stopAt(index), and stop() ends a spin without sending an event.
 */
package com.android.reward.ui.luck;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.reward.R;

import lib.base.core.event.EventBusUtil;
import app.reward.video.view.FocusAware;

/**
 * 可以根据目标对转动速度进行加速或者减速
 */

public class LuckyMonkeyPanelView extends FrameLayout {

    /**
     * Each step walks this array, and its length of 8 sets both the wrap-around point and the lap
     * count.
     */
    public FocusAware[] items=new FocusAware[8];

    //当前所在的位置
    public int currentIndex=0;

    /**
     * Counts the steps taken since start; dividing it by 8 tells when the first lap is complete.
     */
    public int tickCount=0;



    //要停止的位置
    public int targetIndex=0;
    public volatile boolean running=false;

    public volatile boolean stopping=false;

    public PanelItemView item1,item2,item3,item4,item6,item7,item8,item9;
    public volatile int delayMillis=150;

    public LuckyMonkeyPanelView(@NonNull Context context) {
        this(context,null);
    }


    /**
     * Example: without stopping, ticks 1 to 7 return 150, and from tick 8 on each call takes away
     * 10, so tick 17 reaches the lower limit of 50. Once stopping, each tick adds 10 up to 150, so
     * starting from 50 it takes ten ticks to get back to 150.
     */
    private long getInterruptTime() {
        tickCount++;
        if(stopping){
            delayMillis=delayMillis+10;
            if(delayMillis>150){
                delayMillis=150;
            }

        }else {
            int circleCount=tickCount/items.length;
            if(circleCount>0){
                delayMillis=delayMillis-10;
            }
            if(delayMillis<50){
                delayMillis=50;
            }
        }

        return delayMillis;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Ending the loop here stops any further steps from being posted once the view leaves the
        // window.
        stop();
        super.onDetachedFromWindow();
    }

    public LuckyMonkeyPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }



    public LuckyMonkeyPanelView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // bindItems looks up item ids inside this inflated layout, so it has to come after the
        // inflate call.
        inflate(context, R.layout.view_lucky_mokey_panel,this);
        bindItems();
    }




    public final void bindItems(){
        item1=findViewById(R.id.item1);
        item2=findViewById(R.id.item2);
        item3=findViewById(R.id.item3);
        item4=findViewById(R.id.item4);
        item6=findViewById(R.id.item6);
        item7=findViewById(R.id.item7);
        item8=findViewById(R.id.item8);
        item9=findViewById(R.id.item9);
        // The highlight follows the array order, not the id numbers, and stopAt uses the same
        // index: index 0 is item4 and index 6 is item8.
        items[0]=item4;
        items[1]=item1;
        items[2]=item2;
        items[3]=item3;
        items[4]=item6;
        items[5]=item9;
        items[6]=item8;
        items[7]=item7;
    }



    public void start(){
        // currentIndex is not reset, so a new spin carries on from the cell where the last one
        // stopped.
        targetIndex=0;
        tickCount=0;
        running=true;
        stopping=false;
        delayMillis=150;

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (running){
                    try {
                        Thread.sleep(getInterruptTime());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A step posted before the spin stopped leaves the light where it stopped.
                            if(!running) return;
                            int previousIndex=currentIndex;


                            currentIndex++;
                            if(currentIndex>=items.length){
                                currentIndex=0;
                            }
                            // The cell lit before is switched off before the next one is lit, so
                            // the highlight appears to move.
                            items[previousIndex].setFocus(false);
                            items[currentIndex].setFocus(true);
                            if(stopping){
                                // Both conditions must hold, so a fast spin passes the target
                                // until the delay has climbed back to 150. From 50, ten slowing
                                // ticks must pass before a match can end the spin.
                                if(delayMillis==150 &&targetIndex==currentIndex){
                                    running=false;
                                    // A target of 6 (item8) sends 29, and every other target sends
                                    // 28.
                                    if(targetIndex==6){
                                        EventBusUtil.sendEvent(29);
                                    }else {
                                        EventBusUtil.sendEvent(28);
                                    }

                                }
                            }
                        }
                    });
                }

            }
        }).start();

    }


    /**
     * Stops without an event and leaves the current cell lit.
     */
    public final void stop(){
        running=false;
        stopping=false;
    }


    /**
     * The index is not range-checked; a value outside 0 to 7 never matches, so the ring keeps
     * turning at 150 until stop() is called.
     */
    public void stopAt(int index){
        targetIndex=index;
        stopping=true;
    }

    public boolean isRunning() {
        return running;
    }
}
