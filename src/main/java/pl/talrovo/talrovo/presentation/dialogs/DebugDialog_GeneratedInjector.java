package pl.talrovo.talrovo.presentation.dialogs;

public interface DebugDialog_GeneratedInjector {
  void injectDebugDialog(DebugDialog debugDialog);
}
