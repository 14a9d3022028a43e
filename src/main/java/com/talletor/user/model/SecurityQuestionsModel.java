/*
 * Pairs a Question text with an int QuestionID. The two are set independently, so nothing keeps
 * the id and the text consistent, and an unset id reads 0.
 */
package com.talletor.user.model;

import java.io.Serializable;

public class SecurityQuestionsModel implements Serializable
{
    private String Question;

    private int QuestionID;

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public int getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(int questionID) {
        QuestionID = questionID;
    }
}
