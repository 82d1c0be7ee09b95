package unnamed;

/**
 * Interface for handling purchase-related events
 */
public interface PurchaseEventListener {
  /**
   * Fires when a restore operation is started.
   */
  void onRestoreStarted();

  /**
   * Fires when a restore operation is initiated.
   *
   * @param request The restore request.
   */
  void onRestoreInitiated(RestoreRequest request);

  /**
   * Fires when a restore operation fails.
   *
   * @param error The error info reported.
   */
  void onRestoreFailed(CheckpointErrorInfo error);

  /**
   * Fires when a restore operation is completed.
   */
  void onRestoreCompleted(ActionContext actionContext);

  /**
   * Fires when a promotional offer succeeds.
   */
  void onPromotionalOfferSucceeded(ActionContext actionContext, PurchaseParams purchaseParams);

  /** Fires when the manage subscriptions screen is shown. */
  void onShowingManageSubscriptions();

  /** Fires when an option is selected on the manage subscription screen. */
  void onManagementOptionSelected(ManagementOption managementOption);

  /** Fires when a custom action is selected on the manage subscription screen. */
  void onCustomActionSelected(String sheetId, String actionId);

  /**
   * Receives the reason identifier once a feedback survey is completed.
   */
  void onFeedbackSurveyCompleted(String reasonId);
}
