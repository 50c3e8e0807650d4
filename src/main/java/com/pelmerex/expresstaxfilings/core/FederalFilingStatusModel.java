/*
 * Holds a federal filing status result: an int Status, an Error string, one FederalFilingStatus
 * record and a Vector of FederalFilingStatusLog entries. Both nested classes are non-static inner
 * classes, so each instance needs an enclosing model, for example model.new
 * FederalFilingStatusLog().
 */
package com.pelmerex.expresstaxfilings.core;

import java.util.Vector;

public class FederalFilingStatusModel {
    private int Status;
    private String Error;
    /**
     * The field shares its name with the nested class. Java resolves the name as the type in
     * declarations and as this field in expressions.
     */
    private FederalFilingStatus FederalFilingStatus;
    private Vector<FederalFilingStatusLog> FederalFilingStatusLog;

    public int getStatus() {return Status;}
    public String getError() {return Error;}
    public FederalFilingStatus getFederalFilingStatus() {return FederalFilingStatus;}
    /**
     * Returns the stored Vector itself, or null if it was never set, so edits made through the
     * result change this model's log.
     */
    public Vector<FederalFilingStatusLog> getFederalFilingStatusLog() {return FederalFilingStatusLog;}

    public void setStatus(int Status) {this.Status = Status;}
    public void setError(String Error) {this.Error = Error;}
    public void setFederalFilingStatus(FederalFilingStatus FederalFilingStatus) {this.FederalFilingStatus = FederalFilingStatus;}
    public void setFederalFilingStatusLog(Vector<FederalFilingStatusLog> FederalFilingStatusLog) {this.FederalFilingStatusLog = FederalFilingStatusLog;}

    public class FederalFilingStatus {
        private int FilingStatusId;
        private String BatchNumber;
        private String OrderIdFormated;
        private boolean IsReturnInInitStatus;

        public int getFilingStatusId() {return FilingStatusId;}
        public String getBatchNumber() {return BatchNumber;}
        public String getOrderIdFormated() {return OrderIdFormated;}
        public boolean isReturnInInitStatus() {return IsReturnInInitStatus;}

        public void setFilingStatusId(int FilingStatusId) {this.FilingStatusId = FilingStatusId;}
        public void setBatchNumber(String BatchNumber) {this.BatchNumber = BatchNumber;}
        public void setOrderIdFormated(String OrderIdFormated) {this.OrderIdFormated = OrderIdFormated;}
        public void setReturnInInitStatus(boolean IsReturnInInitStatus) {this.IsReturnInInitStatus = IsReturnInInitStatus;}
    }

    public class FederalFilingStatusLog {
        private int ReturnStatusLogId;
        private int ReturnHeaderId;
        private String PayerId;
        /**
         * UpdateTimeStamp is kept as a String with no parsing or format check, so ordering or
         * comparing entries by time is left to the caller.
         */
        private String UpdateTimeStamp;

        public int getReturnStatusLogId() {return ReturnStatusLogId;}
        public int getReturnHeaderId() {return ReturnHeaderId;}
        public String getPayerId() {return PayerId;}
        public String getUpdateTimeStamp() {return UpdateTimeStamp;}

        public void setReturnStatusLogId(int ReturnStatusLogId) {this.ReturnStatusLogId = ReturnStatusLogId;}
        public void setReturnHeaderId(int ReturnHeaderId) {this.ReturnHeaderId = ReturnHeaderId;}
        public void setPayerId(String PayerId) {this.PayerId = PayerId;}
        public void setUpdateTimeStamp(String UpdateTimeStamp) {this.UpdateTimeStamp = UpdateTimeStamp;}
    }
}
