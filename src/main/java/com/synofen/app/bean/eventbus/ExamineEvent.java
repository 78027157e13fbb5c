/*
 * Marker with no fields; the ExamineEvent type carries the meaning.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <ExamineEvent>
 */
public class ExamineEvent {

    public ExamineEvent(){
    }
}
