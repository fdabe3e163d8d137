#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml). maven-dependency-plugin
# (build-classpath) has resolved the AARs of the dependency tree, transitive ones included,
# and passes their paths in the local repository: AARS_COMPILE (compile/provided scope) and
# AARS_ALL (all scopes).
#  1. unpack each AAR to $AARS_DIR/<groupId>.<artifactId>/
#  2. unzip its classes (classes.jar, libs/*.jar) into $CLASSES_DIR (compile/provided scope)
#     or $TEST_CLASSES_DIR (other scopes: androidx.test:monitor, ...)
#  3. aapt: R.java for the app and for every resource library (--extra-packages), and the
#     resource apk that Robolectric loads (test_config.properties: android_resource_apk)
# Steps 1-2 rerun only when the resolved AAR set changes (files of the old set are removed
# first); step 3 only when one of its inputs is newer than the apk.
set -euo pipefail
: "${AAPT:?}" "${FRAMEWORK_RES:?}" "${LOCAL_REPO:?}" "${AARS_DIR:?}" "${MANIFEST:?}" "${RES_DIR:?}"
: "${ASSETS_DIR:?}" "${R_DIR:?}" "${RESOURCE_APK:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}"
RES_AAR_GROUPS=${RES_AAR_GROUPS:-com.android.support}
shopt -s nullglob
need() { echo "android-prepare: $1 missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
command -v "$AAPT" >/dev/null || need "$AAPT"
command -v unzip >/dev/null || need unzip
[[ -f $FRAMEWORK_RES ]] || need "$FRAMEWORK_RES"

compile_cp=${AARS_COMPILE:-}; all_cp=${AARS_ALL:-}
[[ $compile_cp == '${'* ]] && compile_cp=''   # property never set: no AAR in that scope
[[ $all_cp == '${'* ]] && all_cp=''
IFS=: read -r -a compile_aars <<< "$compile_cp"
IFS=: read -r -a all_aars <<< "$all_cp"
other_aars=()
for aar in "${all_aars[@]}"; do
  [[ ":$compile_cp:" == *":$aar:"* ]] || other_aars+=("$aar")
done

lib_dir() { # <local repo>/<group path>/<artifactId>/<version>/x.aar -> $AARS_DIR/<groupId>.<artifactId>
  local rel=${1#"$LOCAL_REPO"/}
  if [[ $rel == "$1" ]]; then local f=${1##*/}; echo "$AARS_DIR/${f%.aar}"; return; fi
  local artifact_dir=${rel%/*/*}
  local group=${artifact_dir%/*}
  echo "$AARS_DIR/${group//\//.}.${artifact_dir##*/}"
}

merge() { # dest name aar... : unpack the AARs, unzip their jars into dest
  local dest=$1 name=$2; shift 2
  local stamp=$dest/.aar-classes list=$AARS_DIR/$name.files fingerprint
  fingerprint=$(printf '%s\n' "$@")
  if [[ -f $stamp && $(<"$stamp") == "$fingerprint" ]]; then return 0; fi
  if [[ -f $list && -d $dest ]]; then   # the AAR set changed: remove the old set's files
    (cd "$dest" && xargs -r -d '\n' rm -f < "$list" && find . -mindepth 1 -type d -empty -delete)
  fi
  mkdir -p "$dest" "$AARS_DIR"
  : > "$list"
  local aar dir jar
  for aar in "$@"; do
    dir=$(lib_dir "$aar")
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -f $jar ]] || continue
      unzip -q -n "$jar" -d "$dest"   # -n: on a duplicate class the first AAR in Maven's order wins, as on a class path
      unzip -Z1 "$jar" | grep -v '/$' >> "$list"
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  printf '%s\n' "$fingerprint" > "$stamp"
  echo "android-prepare: classes of $# AARs unpacked into $dest"
}
merge "$CLASSES_DIR" classes "${compile_aars[@]}"
merge "$TEST_CLASSES_DIR" test-classes "${other_aars[@]}"

# 3. aapt
res_args=() packages=()
for aar in "${compile_aars[@]}"; do
  dir=$(lib_dir "$aar")
  for group in $RES_AAR_GROUPS; do
    [[ ${dir##*/} == "$group".* ]] || continue
    [[ -d $dir/res ]] && res_args+=(-S "$dir/res")
    # a library whose R.txt is empty has no R class
    if [[ -s $dir/R.txt ]]; then
      packages+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
extra_packages=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd: - || true)
extra_args=()
[[ -n $extra_packages ]] && extra_args=(--extra-packages "$extra_packages")
assets_args=()
[[ -d $ASSETS_DIR ]] && assets_args=(-A "$ASSETS_DIR")

inputs=("$MANIFEST" "$RES_DIR" "$AARS_DIR")
[[ -d $ASSETS_DIR ]] && inputs+=("$ASSETS_DIR")
if [[ -f $RESOURCE_APK && -d $R_DIR && -z $(find "${inputs[@]}" -newer "$RESOURCE_APK" -print -quit) ]]; then
  exit 0
fi
rm -rf "$R_DIR" && mkdir -p "$R_DIR" "$(dirname "$RESOURCE_APK")"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$RES_DIR" "${res_args[@]}" \
  "${assets_args[@]}" \
  -I "$FRAMEWORK_RES" \
  "${extra_args[@]}" \
  -J "$R_DIR" \
  -F "$RESOURCE_APK.tmp"
mv -f "$RESOURCE_APK.tmp" "$RESOURCE_APK"
echo "android-prepare: aapt wrote $RESOURCE_APK, R.java for ${MANIFEST##*/} and ${extra_packages//:/ }"
