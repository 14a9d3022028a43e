/*
 * Paging bean whose page size and page number are held as strings and passed on as given, with no
 * numeric checks.
 */
package com.talletor.account.models;

public class EarnRedeemPointRequestModel
{
    String PageSize;

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    String PageNo;

    public String getPageNo() {
        return PageNo;
    }

    public void setPageNo(String pageNo) {
        PageNo = pageNo;
    }
}
