/*
 * Models a dashboard of 1099 filings as two lists of orders, unpaid and submitted, and each order
 * carries its own list of recipient rows. Data sits on three levels: the outer model holds Vectors
 * of order objects, and each order holds a Vector of recipient objects with form, payer,
 * recipient, return and alert fields. All nested classes are non-static inner classes. A recipient
 * row can only be created through an order instance, which in turn needs an outer model instance.
 * The classes only store and return values, and counts, ids and status numbers are kept as given
 * without being checked against each other.
 */
package com.pelmerex.expresstaxfilings.core;

import java.util.Vector;

public class Dashboard1099FormListModel {
    /**
     * The field shares its name with the nested class UnPaidReturnList. Java keeps fields and
     * types in separate namespaces, so inside Vector<...> the name means the class and elsewhere
     * it means this field.
     */
    private Vector<UnPaidReturnList> UnPaidReturnList;
    private Vector<SubmittedReturnList> SubmittedReturnList;

    /**
     * Both getters return the stored Vector reference, not a copy, and return null until the
     * matching setter is called. Changes made through the returned Vector are seen by every holder
     * of it.
     */
    public Vector<UnPaidReturnList> getUnPaidReturnList() {return UnPaidReturnList;}
    public Vector<SubmittedReturnList> getSubmittedReturnList() {return SubmittedReturnList;}

    /**
     * The setters store the given Vector as is, so null clears a list and the caller's later edits
     * to that Vector remain visible here.
     */
    public void setUnPaidReturnList(Vector<UnPaidReturnList> UnPaidReturnList) {this.UnPaidReturnList = UnPaidReturnList;}
    public void setSubmittedReturnList(Vector<SubmittedReturnList> SubmittedReturnList) {this.SubmittedReturnList = SubmittedReturnList;}

    /**
     * As a non-static inner class, each instance needs an enclosing model, for example model.new
     * UnPaidReturnList(). A plain new Dashboard1099FormListModel.UnPaidReturnList() without an
     * outer instance does not compile.
     */
    public class UnPaidReturnList {
        private int OrderId;
        /**
         * FilingStatusId is an int code whose meaning is not defined in this class; 0 means only
         * that it was never set or was set to 0.
         */
        private int FilingStatusId;
        private String FormName;
        private String OrderNumber;
        /**
         * Inside UnPaidReturnList the simple name RecipientList resolves to the nested class
         * below, not to SubmittedReturnList.RecipientList. The two recipient lists therefore hold
         * different types and cannot be swapped.
         */
        private Vector<RecipientList> RecipientList;
        /**
         * RecipientCount is stored on its own and is not derived from RecipientList. For example,
         * an order whose Vector holds 3 rows still reports 0 until setRecipientCount(3) is called.
         */
        private int RecipientCount;

        public int getOrderId() {return OrderId;}
        public int getFilingStatusId() {return FilingStatusId;}
        public String getFormName() {return FormName;}
        public String getOrderNumber() {return OrderNumber;}
        public Vector<RecipientList> getRecipientList() {return RecipientList;}
        public int getRecipientCount() {return RecipientCount;}

        public void setOrderId(int OrderId) {this.OrderId = OrderId;}
        public void setFilingStatusId(int FilingStatusId) {this.FilingStatusId = FilingStatusId;}
        public void setFormName(String FormName) {this.FormName = FormName;}
        public void setOrderNumber(String OrderNumber) {this.OrderNumber = OrderNumber;}
        public void setRecipientList(Vector<RecipientList> RecipientList) {this.RecipientList = RecipientList;}
        public void setRecipientCount(int RecipientCount) {this.RecipientCount = RecipientCount;}

        /**
         * Each instance needs an enclosing UnPaidReturnList, for example unpaid.new
         * RecipientList(), where unpaid was itself made with model.new UnPaidReturnList(). Each
         * row therefore holds a hidden reference to its order.
         */
        public class RecipientList {
            private int FormId;
            private int FormGroup;
            private String FormName;
            private String TaxYear;
            private String RecipientName;
            private String PayerId;
            private String RecipientSSN;
            private String PayerName;
            /**
             * Row-level ids such as ReturnHeaderId, RecipientId, ReturnId and OrderId are plain
             * ints set on each row. This OrderId is separate from the enclosing order's OrderId,
             * and nothing keeps the two equal.
             */
            private int ReturnHeaderId;
            private int RecipientId;
            private int ReturnId;
            private int OrderId;
            private int ReturnType;
            private String OrderNumber;
            private int FilingStatusId;
            private int Status;
            private String RecipientName2;
            private boolean IsRecipientsEIN;
            /**
             * StateCode1 and StateCode are two independent strings in this class, whereas the
             * submitted row uses StateCode1 and StateCode2.
             */
            private String StateCode1;
            private String StateCode;
            private String UserId;
            private boolean IsMailAlertSelected;
            private boolean IsFaxAlertSelected;
            /**
             * The mail and fax alert flags are booleans, but the text-alert flag is a String. Its
             * accessors therefore keep the Is prefix as getIsTextAlertSelected and
             * setIsTextAlertSelected, and an unset value is null rather than false.
             */
            private String IsTextAlertSelected;
            private String AccessToken;
            private String Error;
            /**
             * OriginalReturnId defaults to 0 when unset, the same as every other int field here.
             */
            private int OriginalReturnId;


            public int getFormId() {return FormId;}
            public int getFormGroup() {return FormGroup;}
            public String getFormName() {return FormName;}
            public String getTaxYear() {return TaxYear;}
            public String getRecipientName() {return RecipientName;}
            public String getPayerId() {return PayerId;}
            public String getRecipientSSN() {return RecipientSSN;}
            public String getPayerName() {return PayerName;}
            public int getReturnHeaderId() {return ReturnHeaderId;}
            public int getRecipientId() {return RecipientId;}
            public int getReturnId() {return ReturnId;}
            public int getOrderId() {return OrderId;}
            public int getReturnType() {return ReturnType;}
            public String getOrderNumber() {return OrderNumber;}
            public int getFilingStatusId() {return FilingStatusId;}
            public int getStatus() {return Status;}
            public String getRecipientName2() {return RecipientName2;}
            /**
             * Boolean accessors drop the Is prefix of their field, so IsRecipientsEIN is read by
             * isRecipientsEIN() and written by setRecipientsEIN().
             */
            public boolean isRecipientsEIN() {return IsRecipientsEIN;}
            public String getStateCode1() {return StateCode1;}
            public String getStateCode() {return StateCode;}
            public String getUserId() {return UserId;}
            public boolean isMailAlertSelected() {return IsMailAlertSelected;}
            public boolean isFaxAlertSelected() {return IsFaxAlertSelected;}
            public String getIsTextAlertSelected() {return IsTextAlertSelected;}
            public String getAccessToken() {return AccessToken;}
            public String getError() {return Error;}
            public int getOriginalReturnId() {return OriginalReturnId;}

            public void setFormId(int FormId) {this.FormId = FormId;}
            public void setFormGroup(int FormGroup) {this.FormGroup = FormGroup;}
            public void setFormName(String FormName) {this.FormName = FormName;}
            public void setTaxYear(String TaxYear) {this.TaxYear = TaxYear;}
            public void setRecipientName(String RecipientName) {this.RecipientName = RecipientName;}
            public void setPayerId(String PayerId) {this.PayerId = PayerId;}
            public void setRecipientSSN(String RecipientSSN) {this.RecipientSSN = RecipientSSN;}
            public void setPayerName(String PayerName) {this.PayerName = PayerName;}
            public void setReturnHeaderId(int ReturnHeaderId) {this.ReturnHeaderId = ReturnHeaderId;}
            public void setRecipientId(int RecipientId) {this.RecipientId = RecipientId;}
            public void setReturnId(int ReturnId) {this.ReturnId = ReturnId;}
            public void setOrderId(int OrderId) {this.OrderId = OrderId;}
            public void setReturnType(int ReturnType) {this.ReturnType = ReturnType;}
            public void setOrderNumber(String OrderNumber) {this.OrderNumber = OrderNumber;}
            public void setFilingStatusId(int FilingStatusId) {this.FilingStatusId = FilingStatusId;}
            public void setStatus(int Status) {this.Status = Status;}
            public void setRecipientName2(String RecipientName2) {this.RecipientName2 = RecipientName2;}
            public void setRecipientsEIN(boolean IsRecipientsEIN) {this.IsRecipientsEIN = IsRecipientsEIN;}
            public void setStateCode1(String StateCode1) {this.StateCode1 = StateCode1;}
            public void setStateCode(String StateCode) {this.StateCode = StateCode;}
            public void setUserId(String UserId) {this.UserId = UserId;}
            public void setMailAlertSelected(boolean IsMailAlertSelected) {this.IsMailAlertSelected = IsMailAlertSelected;}
            public void setFaxAlertSelected(boolean IsFaxAlertSelected) {this.IsFaxAlertSelected = IsFaxAlertSelected;}
            public void setIsTextAlertSelected(String IsTextAlertSelected) {this.IsTextAlertSelected = IsTextAlertSelected;}
            public void setAccessToken(String AccessToken) {this.AccessToken = AccessToken;}
            public void setError(String Error) {this.Error = Error;}
            public void setOriginalReturnId(int OriginalReturnId) {this.OriginalReturnId = OriginalReturnId;}
        }
    }

    /**
     * The same inner-class rule applies as for UnPaidReturnList, so instances are created with
     * model.new SubmittedReturnList(). Beyond the unpaid order fields, this class adds an
     * order-level ReturnHeaderId and an IsReturnInInitStatus flag.
     */
    public class SubmittedReturnList {
        private int OrderId;
        private int FilingStatusId;
        private String FormName;
        private String OrderNumber;
        private int ReturnHeaderId;
        private Vector<RecipientList> RecipientList;
        /**
         * RecipientCount is again independent of the size of RecipientList and must be set by the
         * caller.
         */
        private int RecipientCount;
        private boolean IsReturnInInitStatus;

        public int getOrderId() {return OrderId;}
        public int getFilingStatusId() {return FilingStatusId;}
        public String getFormName() {return FormName;}
        public String getOrderNumber() {return OrderNumber;}
        public int getReturnHeaderId() {return ReturnHeaderId;}
        public Vector<RecipientList> getRecipientList() {return RecipientList;}
        public int getRecipientCount() {return RecipientCount;}
        public boolean isReturnInInitStatus() {return IsReturnInInitStatus;}

        public void setOrderId(int OrderId) {this.OrderId = OrderId;}
        public void setFilingStatusId(int FilingStatusId) {this.FilingStatusId = FilingStatusId;}
        public void setFormName(String FormName) {this.FormName = FormName;}
        public void setOrderNumber(String OrderNumber) {this.OrderNumber = OrderNumber;}
        public void setReturnHeaderId(int ReturnHeaderId) {this.ReturnHeaderId = ReturnHeaderId;}
        public void setRecipientList(Vector<RecipientList> RecipientList) {this.RecipientList = RecipientList;}
        public void setRecipientCount(int RecipientCount) {this.RecipientCount = RecipientCount;}
        public void setReturnInInitStatus(boolean IsReturnInInitStatus) {this.IsReturnInInitStatus = IsReturnInInitStatus;}

        /**
         * This is a distinct class from UnPaidReturnList.RecipientList despite the shared simple
         * name, and rows are created with submitted.new RecipientList(). Compared with the unpaid
         * row, it adds FormType and StateCode2 and has no StateCode field.
         */
        public class RecipientList {
            private String PayerId;
            private String PayerName;
            private String RecipientName;
            private String RecipientSSN;
            private int ReturnHeaderId;
            private int RecipientId;
            private int ReturnId;
            private int OrderId;
            private int ReturnType;
            private String OrderNumber;
            private int FilingStatusId;
            private int Status;
            private int FormGroup;
            private int FormId;
            private String FormName;
            /**
             * FormType is a String while FormId and FormGroup are ints, and the class stores them
             * side by side without tying one to another.
             */
            private String FormType;
            private String IsTextAlertSelected;
            private String RecipientName2;
            private boolean IsRecipientsEIN;
            private String StateCode1;
            private String StateCode2;
            private String UserId;
            private boolean IsMailAlertSelected;
            private boolean IsFaxAlertSelected;
            private String AccessToken;
            private String TaxYear;
            private String Error;
            private int OriginalReturnId;

            public String getPayerName() {return PayerName;}
            public String getRecipientName() {return RecipientName;}
            public String getRecipientSSN() {return RecipientSSN;}
            public int getReturnHeaderId() {return ReturnHeaderId;}
            public int getRecipientId() {return RecipientId;}
            public int getReturnId() {return ReturnId;}
            public int getOrderId() {return OrderId;}
            public int getReturnType() {return ReturnType;}
            public String getOrderNumber() {return OrderNumber;}
            public int getFilingStatusId() {return FilingStatusId;}
            public int getStatus() {return Status;}
            public int getFormGroup() {return FormGroup;}
            public int getFormId() {return FormId;}
            public String getFormName() {return FormName;}
            public String getFormType() {return FormType;}
            public String getIsTextAlertSelected() {return IsTextAlertSelected;}
            public String getRecipientName2() {return RecipientName2;}
            public boolean isRecipientsEIN() {return IsRecipientsEIN;}
            public String getStateCode1() {return StateCode1;}
            public String getStateCode2() {return StateCode2;}
            public String getUserId() {return UserId;}
            public boolean isMailAlertSelected() {return IsMailAlertSelected;}
            public boolean isFaxAlertSelected() {return IsFaxAlertSelected;}
            public String getAccessToken() {return AccessToken;}
            public String getTaxYear() {return TaxYear;}
            public String getError() {return Error;}
            public int getOriginalReturnId() {return OriginalReturnId;}

            /**
             * The parameter is named PayName, but it writes the PayerName field that getPayerName
             * returns.
             */
            public void setPayerName(String PayName) {this.PayerName = PayName;}
            public void setRecipientName(String RecipientName) {this.RecipientName = RecipientName;}
            public void setRecipientSSN(String RecipientSSN) {this.RecipientSSN = RecipientSSN;}
            public void setReturnHeaderId(int ReturnHeaderId) {this.ReturnHeaderId = ReturnHeaderId;}
            public void setRecipientId(int RecipientId) {this.RecipientId = RecipientId;}
            public void setReturnId(int ReturnId) {this.ReturnId = ReturnId;}
            public void setOrderId(int OrderId) {this.OrderId = OrderId;}
            public void setReturnType(int ReturnType) {this.ReturnType = ReturnType;}
            public void setOrderNumber(String OrderNumber) {this.OrderNumber = OrderNumber;}
            public void setFilingStatusId(int FilingStatusId) {this.FilingStatusId = FilingStatusId;}
            public void setStatus(int Status) {this.Status = Status;}
            public void setFormGroup(int FormGroup) {this.FormGroup = FormGroup;}
            public void setFormId(int FormId) {this.FormId = FormId;}
            public void setFormName(String FormName) {this.FormName = FormName;}
            public void setFormType(String FormType) {this.FormType = FormType;}
            public void setIsTextAlertSelected(String IsTextAlertSelected) {this.IsTextAlertSelected = IsTextAlertSelected;}
            public void setRecipientName2(String RecipientName2) {this.RecipientName2 = RecipientName2;}
            public void setRecipientsEIN(boolean IsRecipientsEIN) {this.IsRecipientsEIN = IsRecipientsEIN;}
            public void setStateCode1(String StateCode1) {this.StateCode1 = StateCode1;}
            public void setStateCode2(String StateCode2) {this.StateCode2 = StateCode2;}
            public void setUserId(String UserId) {this.UserId = UserId;}
            public void setMailAlertSelected(boolean IsMailAlertSelected) {this.IsMailAlertSelected = IsMailAlertSelected;}
            public void setFaxAlertSelected(boolean IsFaxAlertSelected) {this.IsFaxAlertSelected = IsFaxAlertSelected;}
            public void setAccessToken(String AccessToken) {this.AccessToken = AccessToken;}
            public void setTaxYear(String TaxYear) {this.TaxYear = TaxYear;}
            public void setError(String Error) {this.Error = Error;}
            public void setOriginalReturnId(int OriginalReturnId) {this.OriginalReturnId = OriginalReturnId;}
        }
    }
}
