/*
 * Describes one state's filing setup for a payer: state and country identifiers, 1099 and W-2 due
 * dates, transmittal forms, addresses, support flags, and a state-number pattern with its error
 * text and example. It also holds reconciliation and printing-instruction texts in English and
 * Spanish. Every member is a plain getter or setter over a private field with no logic, so
 * whatever fills an instance decides each value and its format. Instances are the elements of the
 * StatesList vector held by Form1099BFederalModelStateDetails.
 */
package com.pelmerex.expresstaxfilings.core;

public class Form1099BFederalModelStateDetailsStatesList {	 
	  /**
	   * These repeat the payer identity also held on the record that owns the list. Nothing here
	   * keeps the two copies in step, so updating one leaves the other as it was.
	   */
	  private String PayerId;
	  private String PayerName;
	  private String StateName;
	  /**
	   * Integer ids and codes default to 0, which reads the same as a 0 that was set on purpose.
	   */
	  private int StateId;
	  private int CountryId;
	  private int CountryCode;
	  /**
	   * Boolean flags default to false, so an instance whose flags were never set reports false
	   * for every one of them.
	   */
	  private boolean Is1099Required;
	  private String StateName_US;
	  private String StateCode;
	  private String MailingAddress;
	  /**
	   * Due dates are kept as raw strings. Nothing here parses or checks them, so their format is
	   * whatever the supplier of the data uses, and comparing them as strings does not compare
	   * them as dates.
	   */
	  private String C1099DueDatePaper;
	  private String C1099DueDateEfile;
	  private String C1099TransmittalForm;
	  private String W2DueDatePaper;
	  private String W2DueDateEfile;
	  private String W2TransmittalForm;
	  private String W2FilingAddress;
	  /**
	   * Stored as a bare integer. Nothing here limits which values are allowed or says what they
	   * mean.
	   */
	  private int W2StateSupportCode;
	  private String TimeZone;
	  private boolean IsFireSupported;
	  private boolean IsW2EfileAvailable;
	  private int EFW2StateCode;
	  private boolean IsStateReporting;
	  private boolean IsW2Required;
	  /**
	   * Holds the pattern as text only; this class neither compiles nor applies it. It relates to
	   * StateNumberErrorMessage and StateNumberExample by name alone, so a caller that validates a
	   * state number must compile the pattern itself.
	   */
	  private String StateNumberRegex;
	  private String StateNumberErrorMessage;
	  private String StateNumberExample;
	  /**
	   * Reconciliation and printing texts come in English and Spanish forms and in opted and
	   * not-opted forms. The class does not choose between them; picking the right variant by
	   * language and opt-in status is left to callers.
	   */
	  private String ReconCommonText1099;
	  private String SpanishReconCommonText1099;
	  private String Recon1099OptedText;
	  private String SpanishRecon1099OptedText;
	  private String SpanishRecon1099NotOptedText;
	  private String ReconCommonText;
	  private String SpanishReconCommonText;
	  private String ReconW2OptedText;
	  private String SpanishReconW2OptedText;
	  private String ReconW2NotOptedText;
	  private String SpanishReconW2NotOptedText;
	  /**
	   * A single flag with no link to the text fields around it. Setting the texts does not change
	   * it, and setting it does not require any text to be present.
	   */
	  private boolean IsReconciliationReady;
	  private String PrintingInstructions1099;
	  private String SpanishPrintingInstructions1099;
	  private String PrintingInstructionsNotOptedText1099;
	  private String SpanishPrintingInstructionsNotOpted1099;
	  private String PrintingInstructionsOptedTextW2;
	  private String SpanishPrintingInstructionsOptedTextW2;
	  private String PrintingInstructionsNotOptedTextW2;
	  private String SpanishPrintingInstructionsNotOptedTextW2;
	/**
	 * Getters return the stored value or reference unchanged. A String field that was never set
	 * returns null rather than an empty string.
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
	public String getStateName_US() {
		// Kept separately from StateName. Neither setter derives one name from the other, so the
		// two can differ or one can be null.
		return StateName_US;
	}
	public String getStateNumberErrorMessage() {
		return StateNumberErrorMessage;
	}
	public String getStateNumberExample() {
		return StateNumberExample;
	}
	public String getStateNumberRegex() {
		return StateNumberRegex;
	}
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
	/**
	 * Setters overwrite the field with no null, blank or range check, so any value, including null
	 * or an out-of-range integer, is stored exactly as given.
	 */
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
	public void setEFW2StateCode(int efW2StateCode) {
		EFW2StateCode = efW2StateCode;
	}
	public void setFireSupported(boolean isFireSupported) {
		IsFireSupported = isFireSupported;
	}
	public void setIs1099Required(boolean is1099Required) {
		Is1099Required = is1099Required;
	}
	/**
	 * MailingAddress and W2FilingAddress are independent fields. Setting one never fills or
	 * changes the other, so a caller wanting the same address in both must set both.
	 */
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
	public void setPrintingInstructionsNotOptedText1099(
			String printingInstructionsNotOptedText1099) {
		PrintingInstructionsNotOptedText1099 = printingInstructionsNotOptedText1099;
	}
	public void setPrintingInstructionsNotOptedTextW2(
			String printingInstructionsNotOptedTextW2) {
		PrintingInstructionsNotOptedTextW2 = printingInstructionsNotOptedTextW2;
	}
	public void setPrintingInstructionsOptedTextW2(
			String printingInstructionsOptedTextW2) {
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
	/**
	 * The setter name drops the is prefix used by the getter isReconciliationReady. Bean tools
	 * therefore pair them as the property reconciliationReady.
	 */
	public void setReconciliationReady(boolean isReconciliationReady) {
		IsReconciliationReady = isReconciliationReady;
	}
	public void setSpanishPrintingInstructions1099(
			String spanishPrintingInstructions1099) {
		SpanishPrintingInstructions1099 = spanishPrintingInstructions1099;
	}
	public void setSpanishPrintingInstructionsNotOpted1099(
			String spanishPrintingInstructionsNotOpted1099) {
		SpanishPrintingInstructionsNotOpted1099 = spanishPrintingInstructionsNotOpted1099;
	}
	public void setSpanishPrintingInstructionsNotOptedTextW2(
			String spanishPrintingInstructionsNotOptedTextW2) {
		SpanishPrintingInstructionsNotOptedTextW2 = spanishPrintingInstructionsNotOptedTextW2;
	}
	public void setSpanishPrintingInstructionsOptedTextW2(
			String spanishPrintingInstructionsOptedTextW2) {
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
	 * The pattern is not checked for valid regex syntax when stored. A malformed pattern is
	 * accepted here and only fails when some caller compiles it.
	 */
	public void setStateNumberRegex(String stateNumberRegex) {
		StateNumberRegex = stateNumberRegex;
	}
	public void setStateReporting(boolean isStateReporting) {
		IsStateReporting = isStateReporting;
	}
	/**
	 * Time zone is free text and is not converted to a java.time ZoneId here, so an unknown zone
	 * name is accepted as it stands.
	 */
	public void setTimeZone(String timeZone) {
		TimeZone = timeZone;
	}
	public void setW2DueDateEfile(String w2DueDateEfile) {
		W2DueDateEfile = w2DueDateEfile;
	}
	public void setW2DueDatePaper(String w2DueDatePaper) {
		W2DueDatePaper = w2DueDatePaper;
	}
	/**
	 * Stored independently of IsW2Required and IsFireSupported. Nothing here enforces any
	 * combination among these flags, so any pattern of true and false values can be set.
	 */
	public void setW2EfileAvailable(boolean isW2EfileAvailable) {
		IsW2EfileAvailable = isW2EfileAvailable;
	}
	public void setW2FilingAddress(String w2FilingAddress) {
		W2FilingAddress = w2FilingAddress;
	}
	public void setW2Required(boolean isW2Required) {
		IsW2Required = isW2Required;
	}
	/**
	 * The support code is stored as given. No mapping from the integer to a meaning happens in
	 * this class.
	 */
	public void setW2StateSupportCode(int w2StateSupportCode) {
		W2StateSupportCode = w2StateSupportCode;
	}
	/**
	 * The transmittal form name is stored as plain text, separately from C1099TransmittalForm.
	 * Setting one never affects the other.
	 */
	public void setW2TransmittalForm(String w2TransmittalForm) {
		W2TransmittalForm = w2TransmittalForm;
	}




}
