/*
 * Holds a layered response: a top-level status, error, access token and user id, plus a Vector of
 * ReconList entries. Each ReconList carries payer-level values and its own Vector of
 * Form1099States entries with per-state text, due dates, flags and codes. The accessors only store
 * and return values unchanged; nothing here computes, validates or converts. Both nested classes
 * are inner classes, so each ReconList must be created through an enclosing model and each
 * Form1099States through an enclosing ReconList. Until a setter runs, strings and vectors read as
 * null, ints as 0 and flags as false.
 */
package com.pelmerex.expresstaxfilings.core;

import java.util.Vector;

public class StateFilingResponseModel {

    /**
     * As a non-static inner class, every instance holds a hidden reference to one
     * StateFilingResponseModel and keeps it reachable. Outside this class an instance must be
     * created as model.new ReconList(); a bare new ReconList() from a static context does not
     * compile.
     */
    public class ReconList{
        /**
         * These payer-level strings are separate from the same-named top-level fields, so setting
         * AccessToken, Error or UserId here leaves the outer model's copies untouched.
         */
        private String AccessToken,Error,
        KindOfEmployer,PayerEIN,PayerId,PayerName,UserId;
        /**
         * The field has the same name as the nested class Form1099States; in type positions such
         * as the Vector argument the name means the class, while in expressions it means this
         * field.
         */
        private Vector<Form1099States> Form1099States;
        /**
         * Both flags start false, so a flag that was never set reads the same as an explicit
         * false.
         */
        private boolean IsThirdPartySick,IsPayerEIN;
        /**
         * Separate from the outer model's Status; a ReconList whose status was never set reports
         * 0.
         */
        private int Status;
        public String getAccessToken() {
            return AccessToken;
        }

        public String getError() {
            return Error;
        }

        /**
         * Returns the stored Vector itself, not a copy, so changes made through the result appear
         * in this ReconList; it is null until setForm1099States is called.
         */
        public Vector<StateFilingResponseModel.ReconList.Form1099States> getForm1099States() {
            return Form1099States;
        }

        public String getKindOfEmployer() {
            return KindOfEmployer;
        }

        public String getPayerEIN() {
            return PayerEIN;
        }

        public String getPayerId() {
            return PayerId;
        }

        public String getPayerName() {
            return PayerName;
        }

        public int getStatus() {
            return Status;
        }

        public String getUserId() {
            return UserId;
        }

        /**
         * Reads the boolean IsPayerEIN, not the PayerEIN string; the two are written by the
         * separate setPayerEIN overloads below.
         */
        public boolean isPayerEIN() {
            return IsPayerEIN;
        }

        public boolean isThirdPartySick() {
            return IsThirdPartySick;
        }

        public void setAccessToken(String accessToken) {
            AccessToken = accessToken;
        }

        public void setError(String error) {
            Error = error;
        }

        /**
         * Stores the caller's Vector by reference and accepts null, after which getForm1099States
         * returns null.
         */
        public void setForm1099States(Vector<StateFilingResponseModel.ReconList.Form1099States> form1099States) {
            Form1099States = form1099States;
        }

        public void setKindOfEmployer(String kindOfEmployer) {
            KindOfEmployer = kindOfEmployer;
        }

        /**
         * Overload chosen for String arguments; setPayerEIN(null) also lands here, because a null
         * literal cannot convert to boolean.
         */
        public void setPayerEIN(String payerEIN) {
            PayerEIN = payerEIN;
        }

        /**
         * Overload chosen for boolean arguments; a Boolean argument is unboxed first, so
         * setPayerEIN(Boolean.TRUE) sets IsPayerEIN to true and leaves PayerEIN unchanged, while a
         * null Boolean variable throws NullPointerException during unboxing.
         */
        public void setPayerEIN(boolean payerEIN) {
            IsPayerEIN = payerEIN;
        }

        public void setPayerId(String payerId) {
            PayerId = payerId;
        }

        public void setPayerName(String payerName) {
            PayerName = payerName;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public void setThirdPartySick(boolean thirdPartySick) {
            IsThirdPartySick = thirdPartySick;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        /**
         * Inner class of ReconList, so an instance must be created as reconList.new
         * Form1099States() and keeps a reference to that ReconList. It exposes no path back to its
         * parent, and the parent only knows it once added to its Vector.
         */
        public class Form1099States {

            /**
             * English and Spanish, W-2 and 1099, and opted and not-opted variants are all stored
             * side by side as independent strings; nothing in this class picks among them.
             */
            private String C1099DueDateEfile, C1099DueDatePaper, C1099TransmittalForm,
                    MailingAddress, PayerId, PayerName, PrintingInstructions1099,
            PrintingInstructionsNotOptedText1099, PrintingInstructionsNotOptedTextW2,
            PrintingInstructionsOptedTextW2, Recon1099OptedText,
            ReconCommonText, ReconCommonText1099, ReconW2NotOptedText, ReconW2OptedText,
                    SpanishPrintingInstructions1099, SpanishPrintingInstructionsNotOpted1099,
            SpanishPrintingInstructionsNotOptedTextW2, SpanishPrintingInstructionsOptedTextW2,
            SpanishRecon1099NotOptedText, SpanishRecon1099OptedText,
             SpanishReconCommonText, SpanishReconCommonText1099,
            SpanishReconW2NotOptedText, SpanishReconW2OptedText,
            StateCode, StateName, StateName_US, StateNumberErrorMessage,
            StateNumberExample, StateNumberRegex, TimeZone, W2DueDateEfile,
            W2DueDatePaper, W2FilingAddress, W2TransmittalForm;
            /**
             * All flags are independent and start false, so a never-set flag cannot be told apart
             * from an explicit false.
             */
            private boolean Is1099Required, IsFireSupported,IsReconciliationReady,
            IsStateReporting,IsW2EfileAvailable,IsW2Required;

            /**
             * These codes and ids start at 0, so 0 also means "never set".
             */
            private int CountryCode,CountryId,EFW2StateCode,StateId,W2StateSupportCode;

            /**
             * Due dates are kept as plain strings in whatever format they were set; no parsing or
             * comparison happens here.
             */
            public String getC1099DueDateEfile() {
                return C1099DueDateEfile;
            }

            public String getC1099DueDatePaper() {
                return C1099DueDatePaper;
            }

            public String getC1099TransmittalForm() {
                return C1099TransmittalForm;
            }

            public int getCountryCode() {
                return CountryCode;
            }

            public int getCountryId() {
                return CountryId;
            }

            public int getEFW2StateCode() {
                return EFW2StateCode;
            }

            public String getMailingAddress() {
                return MailingAddress;
            }

            /**
             * PayerId and PayerName are stored again here independently; nothing keeps them equal
             * to the enclosing ReconList's values.
             */
            public String getPayerId() {
                return PayerId;
            }

            public String getPayerName() {
                return PayerName;
            }

            public String getPrintingInstructions1099() {
                return PrintingInstructions1099;
            }

            public String getPrintingInstructionsNotOptedText1099() {
                return PrintingInstructionsNotOptedText1099;
            }

            public String getPrintingInstructionsNotOptedTextW2() {
                return PrintingInstructionsNotOptedTextW2;
            }

            public String getPrintingInstructionsOptedTextW2() {
                return PrintingInstructionsOptedTextW2;
            }

            public String getRecon1099OptedText() {
                return Recon1099OptedText;
            }

            public String getReconCommonText() {
                return ReconCommonText;
            }

            public String getReconCommonText1099() {
                return ReconCommonText1099;
            }

            public String getReconW2NotOptedText() {
                return ReconW2NotOptedText;
            }

            public String getReconW2OptedText() {
                return ReconW2OptedText;
            }

            public String getSpanishPrintingInstructions1099() {
                return SpanishPrintingInstructions1099;
            }

            public String getSpanishPrintingInstructionsNotOpted1099() {
                return SpanishPrintingInstructionsNotOpted1099;
            }

            public String getSpanishPrintingInstructionsNotOptedTextW2() {
                return SpanishPrintingInstructionsNotOptedTextW2;
            }

            public String getSpanishPrintingInstructionsOptedTextW2() {
                return SpanishPrintingInstructionsOptedTextW2;
            }

            public String getSpanishRecon1099NotOptedText() {
                return SpanishRecon1099NotOptedText;
            }

            public String getSpanishRecon1099OptedText() {
                return SpanishRecon1099OptedText;
            }

            public String getSpanishReconCommonText() {
                return SpanishReconCommonText;
            }

            public String getSpanishReconCommonText1099() {
                return SpanishReconCommonText1099;
            }

            public String getSpanishReconW2NotOptedText() {
                return SpanishReconW2NotOptedText;
            }

            public String getSpanishReconW2OptedText() {
                return SpanishReconW2OptedText;
            }

            public String getStateCode() {
                return StateCode;
            }

            public int getStateId() {
                return StateId;
            }

            public String getStateName() {
                return StateName;
            }

            /**
             * StateName_US is a separate field from StateName; setting one does not change the
             * other.
             */
            public String getStateName_US() {
                return StateName_US;
            }

            public String getStateNumberErrorMessage() {
                return StateNumberErrorMessage;
            }

            public String getStateNumberExample() {
                return StateNumberExample;
            }

            /**
             * Returns the pattern as raw text; this class never compiles or applies it, so an
             * invalid pattern surfaces only in code that compiles it.
             */
            public String getStateNumberRegex() {
                return StateNumberRegex;
            }

            /**
             * TimeZone here is a String field, not java.util.TimeZone; inside this class the
             * simple name TimeZone in an expression refers to this field.
             */
            public String getTimeZone() {
                return TimeZone;
            }

            public String getW2DueDateEfile() {
                return W2DueDateEfile;
            }

            public String getW2DueDatePaper() {
                return W2DueDatePaper;
            }

            public String getW2FilingAddress() {
                return W2FilingAddress;
            }

            public int getW2StateSupportCode() {
                return W2StateSupportCode;
            }

            public String getW2TransmittalForm() {
                return W2TransmittalForm;
            }

            /**
             * The getter drops the Is prefix but setIs1099Required keeps it, so code that pairs
             * accessors by name has to use both spellings.
             */
            public boolean is1099Required() {
                return Is1099Required;
            }

            public boolean isFireSupported() {
                return IsFireSupported;
            }

            public boolean isReconciliationReady() {
                return IsReconciliationReady;
            }

            public boolean isStateReporting() {
                return IsStateReporting;
            }

            public boolean isW2EfileAvailable() {
                return IsW2EfileAvailable;
            }

            public boolean isW2Required() {
                return IsW2Required;
            }

            public void setC1099DueDateEfile(String c1099DueDateEfile) {
                C1099DueDateEfile = c1099DueDateEfile;
            }

            public void setC1099DueDatePaper(String c1099DueDatePaper) {
                C1099DueDatePaper = c1099DueDatePaper;
            }

            public void setC1099TransmittalForm(String c1099TransmittalForm) {
                C1099TransmittalForm = c1099TransmittalForm;
            }

            public void setCountryCode(int countryCode) {
                CountryCode = countryCode;
            }

            public void setCountryId(int countryId) {
                CountryId = countryId;
            }

            /**
             * The parameter shares the field's name, so this. is what makes the assignment reach
             * the field; without it the parameter would be assigned to itself.
             */
            public void setEFW2StateCode(int EFW2StateCode) {
                this.EFW2StateCode = EFW2StateCode;
            }

            public void setFireSupported(boolean fireSupported) {
                IsFireSupported = fireSupported;
            }

            public void setIs1099Required(boolean is1099Required) {
                Is1099Required = is1099Required;
            }

            public void setMailingAddress(String mailingAddress) {
                MailingAddress = mailingAddress;
            }

            public void setPayerId(String payerId) {
                PayerId = payerId;
            }

            public void setPayerName(String payerName) {
                PayerName = payerName;
            }

            public void setPrintingInstructions1099(String printingInstructions1099) {
                PrintingInstructions1099 = printingInstructions1099;
            }

            public void setPrintingInstructionsNotOptedText1099(String printingInstructionsNotOptedText1099) {
                PrintingInstructionsNotOptedText1099 = printingInstructionsNotOptedText1099;
            }

            public void setPrintingInstructionsNotOptedTextW2(String printingInstructionsNotOptedTextW2) {
                PrintingInstructionsNotOptedTextW2 = printingInstructionsNotOptedTextW2;
            }

            public void setPrintingInstructionsOptedTextW2(String printingInstructionsOptedTextW2) {
                PrintingInstructionsOptedTextW2 = printingInstructionsOptedTextW2;
            }

            public void setRecon1099OptedText(String recon1099OptedText) {
                Recon1099OptedText = recon1099OptedText;
            }

            public void setReconCommonText(String reconCommonText) {
                ReconCommonText = reconCommonText;
            }

            public void setReconCommonText1099(String reconCommonText1099) {
                ReconCommonText1099 = reconCommonText1099;
            }

            public void setReconW2NotOptedText(String reconW2NotOptedText) {
                ReconW2NotOptedText = reconW2NotOptedText;
            }

            public void setReconW2OptedText(String reconW2OptedText) {
                ReconW2OptedText = reconW2OptedText;
            }

            public void setReconciliationReady(boolean reconciliationReady) {
                IsReconciliationReady = reconciliationReady;
            }

            public void setSpanishPrintingInstructions1099(String spanishPrintingInstructions1099) {
                SpanishPrintingInstructions1099 = spanishPrintingInstructions1099;
            }

            public void setSpanishPrintingInstructionsNotOpted1099(String spanishPrintingInstructionsNotOpted1099) {
                SpanishPrintingInstructionsNotOpted1099 = spanishPrintingInstructionsNotOpted1099;
            }

            public void setSpanishPrintingInstructionsNotOptedTextW2(String spanishPrintingInstructionsNotOptedTextW2) {
                SpanishPrintingInstructionsNotOptedTextW2 = spanishPrintingInstructionsNotOptedTextW2;
            }

            public void setSpanishPrintingInstructionsOptedTextW2(String spanishPrintingInstructionsOptedTextW2) {
                SpanishPrintingInstructionsOptedTextW2 = spanishPrintingInstructionsOptedTextW2;
            }

            public void setSpanishRecon1099NotOptedText(String spanishRecon1099NotOptedText) {
                SpanishRecon1099NotOptedText = spanishRecon1099NotOptedText;
            }

            public void setSpanishRecon1099OptedText(String spanishRecon1099OptedText) {
                SpanishRecon1099OptedText = spanishRecon1099OptedText;
            }

            public void setSpanishReconCommonText(String spanishReconCommonText) {
                SpanishReconCommonText = spanishReconCommonText;
            }

            public void setSpanishReconCommonText1099(String spanishReconCommonText1099) {
                SpanishReconCommonText1099 = spanishReconCommonText1099;
            }

            public void setSpanishReconW2NotOptedText(String spanishReconW2NotOptedText) {
                SpanishReconW2NotOptedText = spanishReconW2NotOptedText;
            }

            public void setSpanishReconW2OptedText(String spanishReconW2OptedText) {
                SpanishReconW2OptedText = spanishReconW2OptedText;
            }

            public void setStateCode(String stateCode) {
                StateCode = stateCode;
            }

            public void setStateId(int stateId) {
                StateId = stateId;
            }

            public void setStateName(String stateName) {
                StateName = stateName;
            }

            public void setStateName_US(String stateName_US) {
                StateName_US = stateName_US;
            }

            public void setStateNumberErrorMessage(String stateNumberErrorMessage) {
                StateNumberErrorMessage = stateNumberErrorMessage;
            }

            public void setStateNumberExample(String stateNumberExample) {
                StateNumberExample = stateNumberExample;
            }

            /**
             * Accepts any string, including null, with no syntax check.
             */
            public void setStateNumberRegex(String stateNumberRegex) {
                StateNumberRegex = stateNumberRegex;
            }

            public void setStateReporting(boolean stateReporting) {
                IsStateReporting = stateReporting;
            }

            public void setTimeZone(String timeZone) {
                TimeZone = timeZone;
            }

            public void setW2DueDateEfile(String w2DueDateEfile) {
                W2DueDateEfile = w2DueDateEfile;
            }

            public void setW2DueDatePaper(String w2DueDatePaper) {
                W2DueDatePaper = w2DueDatePaper;
            }

            public void setW2EfileAvailable(boolean w2EfileAvailable) {
                IsW2EfileAvailable = w2EfileAvailable;
            }

            public void setW2FilingAddress(String w2FilingAddress) {
                W2FilingAddress = w2FilingAddress;
            }

            public void setW2Required(boolean w2Required) {
                IsW2Required = w2Required;
            }

            public void setW2StateSupportCode(int w2StateSupportCode) {
                W2StateSupportCode = w2StateSupportCode;
            }

            public void setW2TransmittalForm(String w2TransmittalForm) {
                W2TransmittalForm = w2TransmittalForm;
            }
        }

    }

    /**
     * Envelope fields for the whole response, independent of the same-named fields inside each
     * ReconList.
     */
    private String AccessToken,Error,UserId;
    private int Status;
    /**
     * Shares its name with the nested class ReconList; in an expression the simple name resolves
     * to this field, so a reference to the class in such a spot needs
     * StateFilingResponseModel.ReconList.
     */
    private Vector<ReconList> ReconList;

    public String getAccessToken() {
        return AccessToken;
    }

    public String getError() {
        return Error;
    }

    /**
     * Returns the stored Vector itself, or null if setReconList was never called, so callers must
     * check before iterating.
     */
    public Vector<StateFilingResponseModel.ReconList> getReconList() {
        return ReconList;
    }

    /**
     * 0 when never set, which is indistinguishable from an explicit 0.
     */
    public int getStatus() {
        return Status;
    }

    public String getUserId() {
        return UserId;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public void setError(String error) {
        Error = error;
    }

    /**
     * Keeps the caller's Vector by reference. Vector locks each single method call, but iterating
     * it while another thread changes it can still throw ConcurrentModificationException.
     */
    public void setReconList(Vector<StateFilingResponseModel.ReconList> reconList) {
        ReconList = reconList;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
