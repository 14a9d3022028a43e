package com.talletor.user.model;

import com.talletor.common.model.BaseResponseModel;

/**
 * Data part of the security-questions reply: {"List":[{"QuestionID":..,"Question":..}]}.
 */
public class SecurityQuestionsListModel extends BaseResponseModel<SecurityQuestionsModel> {
}
