// Page side of the Cordova stand-in's bridge (stubs/org/apache/cordova/CordovaWebViewImpl.java):
// cordova.exec(success, fail, service, action, args) hands the call to the native "_cordovaNative"
// interface; the plugin's answer comes back through cordova.callbackFromNative(id, ok, message, keep).
(function () {
    var callbacks = {};
    var nextId = 0;
    window.cordova = {
        exec: function (success, fail, service, action, args) {
            var id = service + (nextId++);
            callbacks[id] = {success: success, fail: fail};
            window._cordovaNative.exec(service, action, id, JSON.stringify(args || []));
        },
        callbackFromNative: function (id, ok, message, keep) {
            var cb = callbacks[id];
            if (!keep) {
                delete callbacks[id];
            }
            var f = cb && (ok ? cb.success : cb.fail);
            if (f) {
                f(message);
            }
        }
    };
    setTimeout(function () {
        document.dispatchEvent(new Event('deviceready'));
    }, 0);
})();
